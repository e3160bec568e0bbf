package com.calberio.core.util

/**
 * The server refused to renew the session of the user (the refresh token is no longer valid):
 * the user must sign in again.
 */
class InvalidRefreshTokenException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
