/*
 * Holds a map of user properties and passes it whole to a delegate's updateUserProperties.
 */
package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate

class MixpanelUserPropertiesBuilder(private val value: Map<String, Any>) {
    internal fun updateUserProperties(adapter: SDKTagDelegate) {
        adapter.updateUserProperties(value)
    }
}
