package com.calberio.messaging

/**
 * Receives what the push messaging service delivers to the app.
 */
interface MessagingListener {
    /** The push token changed: the backend must be told. */
    fun onNewToken(token: String)

    /** A push message arrived with its data payload. */
    fun onMessageReceived(data: Map<String, String>)
}
