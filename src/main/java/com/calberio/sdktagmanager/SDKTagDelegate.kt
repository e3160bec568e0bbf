/*
 * Defines the contract each tracking backend implements so SDKTagManager can fan out consent,
 * debug setup, user properties, custom params and events. Three members carry defaults and may be
 * left out by implementations.
 */
package com.calberio.sdktagmanager

import android.content.Context
import com.calberio.sdktagmanager.tags.ISTag

interface SDKTagDelegate {
    fun optIn()
    fun optOut()
    fun hasUserChosenOptIn(explicitAnswerKey: String, optOutKey: String): Boolean

    val isOptedOut: Boolean
    /**
     * Defaults to false, meaning no privacy choice has been recorded.
     */
    fun hasUserChosenPrivacy(): Boolean = false

    fun initDebug(context: Context, enable: Boolean)
    fun getMode(mapped: String?) : String?
    val deviceId: String?

    fun updateUserProperties(value: Map<String, Any?>)

    /**
     * SDKTagManager.getCustomParams passes false here.
     */
    fun getCustomParams(withInterval: Boolean): List<ISTag<*>>

    fun track(event: String, type: String?, tags: List<ISTag<*>>)

    val userProperties: Map<String, Any?>

    fun registerAdditionalInstance(key: String) {}
    fun removeAdditionalInstances() {}
}
