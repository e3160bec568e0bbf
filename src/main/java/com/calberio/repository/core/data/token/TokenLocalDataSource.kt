/*
 * Stores tokens in the token database, one row per type. Rows are read back as flows of the user,
 * kas app and legacy app tokens, each emitting null while its row is absent. Saving a token
 * replaces the earlier row of its type, and clear empties the table.
 */
package com.calberio.repository.core.data.token

import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.model.TokenEntity
import kotlinx.coroutines.flow.Flow

/** The tokens stored on the device. */
class TokenLocalDataSource(database: TokenDatabase) {
    private val dao = database.tokenDao()

    fun readUserToken(): Flow<UserToken?> = TokenLocalDataSourceReadUserTokenInlinedMapClosure(dao.observe(TokenEntity.USER))

    fun readAppToken(): Flow<AppToken?> = TokenLocalDataSourceReadAppTokenInlinedMapClosure(dao.observe(TokenEntity.APP))

    fun readLegacyAppToken(): Flow<AppToken?> = TokenLocalDataSourceReadLegacyAppTokenInlinedMapClosure(dao.observe(TokenEntity.LEGACY_APP))

    /**
     * Writes the USER row, replacing the previous user token.
     */
    suspend fun saveUserToken(token: UserToken) = dao.save(TokenEntity(TokenEntity.USER, token.accessToken, token.refreshToken, token.expiresAt))

    /**
     * App tokens have no refresh token. legacy chooses the LEGACY_APP row instead of APP, which
     * keeps the two app tokens apart.
     */
    suspend fun saveAppToken(token: AppToken, legacy: Boolean) =
        dao.save(TokenEntity(if (legacy) TokenEntity.LEGACY_APP else TokenEntity.APP, token.accessToken, null, token.expiresAt))

    /**
     * Deletes all stored tokens, user and app alike.
     */
    suspend fun clear() = dao.deleteAll()
}
