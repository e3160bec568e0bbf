/*
 * Token repository for apps that don't sign in through kas. The app token is kept under
 * LEGACY_APP, apart from the kas app token. A user token is stored at login but never renewed.
 */
package com.calberio.repository.core.data.token

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** Tokens of apps that don't sign in through kas: the app's from the OAuth endpoint; a user session is not renewed. */
class LegacyTokenRepository(
    private val local: TokenLocalDataSource,
    private val remote: LegacyTokenRemoteDataSource
) : TokenRepository {

    override fun readUserToken(): Flow<Option<UserToken>> = flow {
        emitAll(LegacyTokenRepositoryReadUserTokenInvokeSuspendInlinedMapClosure1x1(local.readUserToken()))
    }

    /**
     * Reads and writes only the LEGACY_APP row, so a kas app token stored under APP is never
     * returned here.
     */
    override suspend fun getAppToken(): AppToken =
        local.readLegacyAppToken().first()?.takeIf { it.isValid() } ?: remote.fetchAppToken().also { local.saveAppToken(it, legacy = true) }

    /**
     * Renewal is not supported: every call clears all stored tokens and returns none, which signs
     * the user out once the session needs renewing.
     */
    override suspend fun refreshUserToken(): Option<UserToken> {
        removeTokens()
        return none()
    }

    override suspend fun logIn(username: String, password: String) = local.saveUserToken(remote.logIn(username, password))

    override suspend fun removeTokens() = local.clear()
}
