/*
 * Adapts the tag manager's delegate interface to the injected Mixpanel service, passing the fixed
 * project token on every call, while the members not overridden here are forwarded to the given
 * DefaultSDKTagDelegate. The opt-in choice is set on Mixpanel and also written to shared
 * preferences under MIXPANEL_OPTED_OUT. isOptedOut and deviceId are read back from Mixpanel only.
 */
package com.calberio.mixpanelcollector

import android.content.Context
import android.content.SharedPreferences
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.mixpanel.Mixpanel
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.tags.ISTag
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Sends the app's events and user properties to the Mixpanel project of [mixpanelToken]. */
class MixpanelDelegate(
    private val mixpanelToken: String,
    private val delegate: DefaultSDKTagDelegate,
    context: Context,
    getUserUseCase: GetUserUseCase,
    ioDispatcher: CoroutinesDispatcherProvider,
    private val sharedPref: SharedPreferences,
) : SDKTagDelegate by delegate, KoinComponent {

    /**
     * Koin resolves this lazily on first use, so a Mixpanel binding must be registered before any
     * member is called.
     */
    private val mixpanel: Mixpanel by inject()

    /**
     * Holds every property sent so far; a later value replaces an earlier one for the same key,
     * e.g. {plan=a} then {plan=b} gives {plan=b}.
     */
    private val properties = linkedMapOf<String, Any?>()

    override fun optIn() {
        mixpanel.optIn(mixpanelToken)
        sharedPref.edit().putBoolean(SDKTagManager.MIXPANEL_OPTED_OUT, false).apply()
    }

    override fun optOut() {
        mixpanel.optOut(mixpanelToken)
        sharedPref.edit().putBoolean(SDKTagManager.MIXPANEL_OPTED_OUT, true).apply()
    }

    override val isOptedOut: Boolean
        get() = mixpanel.isOptedOut(mixpanelToken)

    override val deviceId: String?
        get() = mixpanel.getDistinctId(mixpanelToken)

    override fun updateUserProperties(value: Map<String, Any?>) {
        properties.putAll(value)
        // Only the new values go to Mixpanel; the merged map stays local.
        mixpanel.setUserProperties(mixpanelToken, value)
    }

    /**
     * Returns the live map rather than a copy, so readers see later updates.
     */
    override val userProperties: Map<String, Any?>
        get() = properties

    override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
        // type is not used; each tag becomes one property, and for duplicate keys the last tag
        // wins.
        mixpanel.track(mixpanelToken, event, tags.associate { it.key to it.value })
    }
}
