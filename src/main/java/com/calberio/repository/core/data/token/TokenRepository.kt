package com.calberio.repository.core.data.token

/** The tokens of the app and of the signed-in user. */
interface TokenRepository {
    suspend fun hasConnectedUser(): Boolean
}
