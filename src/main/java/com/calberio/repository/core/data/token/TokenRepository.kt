package com.calberio.repository.core.data.token

import com.calberio.core.utilities.option.Option
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The tokens of the app and of the signed-in user. */
interface TokenRepository {
    fun readUserToken(): Flow<Option<UserToken>>

    /** The app's token: the stored one while valid, else a new one from the server. */
    suspend fun getAppToken(): AppToken

    /** A new token for the signed-in user, or none when the session can't be renewed (the user is signed out). */
    suspend fun refreshUserToken(): Option<UserToken>

    /** Signs the user in: keeps the user's token, which then signs the requests. */
    suspend fun logIn(username: String, password: String)

    suspend fun removeTokens()

    suspend fun hasConnectedUser(): Boolean = readUserToken().first() is Option.Some
}
