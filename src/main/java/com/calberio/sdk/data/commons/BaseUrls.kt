package com.calberio.sdk.data.commons

/**
 * The base address of each web service of the backend, injected (Koin) by its type.
 */
sealed class BaseUrlString {
    abstract val url: String

    /** InstantCore v1 */
    data class V1(override val url: String) : BaseUrlString()

    /** InstantCore v2 */
    data class V2(override val url: String) : BaseUrlString()

    /** InstantCore v3 */
    data class V3(override val url: String) : BaseUrlString()

    /** InstantUser v1 */
    data class User(override val url: String) : BaseUrlString()

    /** InstantTicketing v3 */
    data class MTicket(override val url: String) : BaseUrlString()

    /** store v1 */
    data class StoreV1(override val url: String) : BaseUrlString()

    /** InstantNotification v3 */
    data class Notification(override val url: String) : BaseUrlString()

    /** kas v1, the token service */
    data class Kas(override val url: String) : BaseUrlString()

    /** OAuth token service */
    data class Oauth(override val url: String) : BaseUrlString()
}
