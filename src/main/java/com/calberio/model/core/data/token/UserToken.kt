package com.calberio.model.core.data.token

/** The token of the signed-in user, sent with the app's requests while it is valid. */
data class UserToken(
    val accessToken: String,
    val refreshToken: String?,
    val expiresAt: Long
)
