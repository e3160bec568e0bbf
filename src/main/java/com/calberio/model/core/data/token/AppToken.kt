package com.calberio.model.core.data.token

/** The token that the server gives the app itself, sent with its requests when no user is signed in. */
data class AppToken(
    val accessToken: String,
    val expiresAt: Long
) {
    fun isValid(now: Long = System.currentTimeMillis()) = now < expiresAt
}
