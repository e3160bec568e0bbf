package com.calberio.messaging

/**
 * The push messaging service of the platform.
 */
interface Messaging {
    /** The token under which the backend reaches this device, or null when there is none. */
    suspend fun getToken(): String?
}
