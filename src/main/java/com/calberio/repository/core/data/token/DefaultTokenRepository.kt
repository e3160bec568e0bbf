/*
 * Token repository for kas. The app token is read from the local store while it is valid and
 * otherwise fetched and stored under APP. The user token is obtained by logging in and renewed
 * with the stored refresh token. A rejected refresh clears the stored tokens and leaves the user
 * signed out.
 */
package com.calberio.repository.core.data.token

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.some
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import retrofit2.HttpException

/** Tokens from kas (Keycloak): the app's by client credentials, the user's renewed with its refresh token. */
class DefaultTokenRepository(
    private val local: TokenLocalDataSource,
    private val remote: TokenRemoteDataSource
) : TokenRepository {

    override fun readUserToken(): Flow<Option<UserToken>> = DefaultTokenRepositoryReadUserTokenInlinedMapClosure(local.readUserToken())

    /**
     * A missing or invalid stored token triggers a fetch. Errors from the fetch reach the caller,
     * and nothing is stored when it fails.
     */
    override suspend fun getAppToken(): AppToken =
        local.readAppToken().first()?.takeIf { it.isValid() } ?: remote.fetchAppToken().also { local.saveAppToken(it, legacy = false) }

    override suspend fun refreshUserToken(): Option<UserToken> {
        // With no stored user token, or one without a refresh token, the result is none and no
        // request is made.
        val refreshToken = local.readUserToken().first()?.refreshToken ?: return none()
        return try {
            some(remote.refreshUserToken(refreshToken).also { local.saveUserToken(it) })
        } catch (e: HttpException) {
            removeTokens()
            none()
        }
    }

    override suspend fun logIn(username: String, password: String) = local.saveUserToken(remote.logIn(username, password))

    override suspend fun removeTokens() = local.clear()
}
