/*
 * Holds optional Mixpanel and Batch user-property builders, both created from the same properties
 * map. Each configuring call stores a fresh builder and then runs its block. updateUserProperties
 * forwards to a target only when both its builder and its delegate are non-null, Mixpanel first.
 */
package com.calberio.sdktagmanager

import com.calberio.sdktagmanager.trackbuilder.BatchUserPropertiesBuilder
import com.calberio.sdktagmanager.trackbuilder.MixpanelUserPropertiesBuilder

/**
 * Create user properties to transmit to the SDKs (Mixpanel and Batch)
 */
class UserPropertiesBuilder internal constructor(val properties: Map<String, Any>) {

    private var _mixpanel: MixpanelUserPropertiesBuilder? = null
    private var _batch: BatchUserPropertiesBuilder? = null

    /**
     * Calling this again replaces the earlier builder and its settings.
     */
    fun mixpanel(block: (MixpanelUserPropertiesBuilder.() -> Unit) = {}) {
        MixpanelUserPropertiesBuilder(properties).also {
            this._mixpanel = it
            block(it)
        }
    }

    fun batch(block: (BatchUserPropertiesBuilder.() -> Unit) = {}) {
        BatchUserPropertiesBuilder(properties).let {
            this._batch = it
            block(it)
        }
    }

    fun updateUserProperties(mixPanelDelegate: SDKTagDelegate?, batchDelegate: SDKTagDelegate?) {
        if (mixPanelDelegate != null) {
            this._mixpanel?.updateUserProperties(mixPanelDelegate)
        }
        if (batchDelegate != null) {
            this._batch?.updateUserProperties(batchDelegate)
        }
    }
}
