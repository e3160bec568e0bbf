package com.calberio.sdk.result

/**
 * A call to the backend failed: [message] is the text to show to the user, [cause] what went wrong.
 */
class NetworkCallException(override val message: String, override val cause: Throwable? = null) : Exception(message, cause)
