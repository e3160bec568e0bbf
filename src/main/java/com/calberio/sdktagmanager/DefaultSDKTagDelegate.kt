/*
 * A delegate where every action does nothing and every lookup returns null or empty, while
 * isOptedOut always reports true, so the manager can hold it wherever no real tracking backend is
 * wanted.
 */
package com.calberio.sdktagmanager

import android.content.Context
import android.content.SharedPreferences
import com.calberio.sdktagmanager.tags.ISTag

class DefaultSDKTagDelegate(private val context: Context, private val prefs: SharedPreferences) : SDKTagDelegate {

    override fun optIn() {

    }

    override fun optOut() {

    }

    override fun hasUserChosenOptIn(explicitAnswerKey: String, optOutKey: String): Boolean {
        // hasUserChosenPrivacy keeps the interface default of false here, so the left side is true
        // and prefs are never read; otherwise a missing optOutKey defaults to true and counts as
        // opted out.
        return !hasUserChosenPrivacy() || (prefs.getBoolean(explicitAnswerKey, false) && !prefs.getBoolean(
            optOutKey,
            true
        ))
    }

    override val isOptedOut: Boolean
        get() = true

    override fun initDebug(context: Context, enable: Boolean) {

    }

    override fun getMode(mapped: String?): String? = null

    override val deviceId: String? = null

    override fun updateUserProperties(value: Map<String, Any?>) {

    }

    override fun getCustomParams(withInterval: Boolean): List<ISTag<*>> = emptyList()

    override val userProperties: Map<String, Any?> = emptyMap()

    override fun track(
        event: String,
        type: String?,
        tags: List<ISTag<*>>
    ) {
    }

}
