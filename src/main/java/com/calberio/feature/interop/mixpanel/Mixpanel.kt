package com.calberio.feature.interop.mixpanel

/**
 * The Mixpanel SDK of the platform, used by the Mixpanel collector. Each call names the project by its token.
 */
interface Mixpanel {
    fun track(token: String, event: String, properties: Map<String, Any?>)

    fun setUserProperties(token: String, properties: Map<String, Any?>)

    fun optIn(token: String)

    fun optOut(token: String)

    fun isOptedOut(token: String): Boolean

    /** The id under which Mixpanel knows this device. */
    fun getDistinctId(token: String): String?
}
