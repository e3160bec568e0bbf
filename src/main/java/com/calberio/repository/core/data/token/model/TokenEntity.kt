/*
 * A Room row of the tokens table keyed by type. The mapping functions turn a row into a user or
 * app token; an app token drops the refresh token.
 */
package com.calberio.repository.core.data.token.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken

/** A stored token; [type] is one of [USER], [APP] and [LEGACY_APP]. */
@Entity(tableName = "tokens")
data class TokenEntity(
    @PrimaryKey val type: String,
    val accessToken: String,
    val refreshToken: String?,
    val expiresAt: Long
) {
    /**
     * The keys of the rows in the tokens table: the signed-in user, the kas app token and the
     * legacy app token.
     */
    companion object {
        const val USER = "user"
        const val APP = "app"
        const val LEGACY_APP = "legacy_app"
    }
}

/**
 * Copies the stored access token, refresh token and expiry time into a UserToken.
 */
fun toUserToken(entity: TokenEntity) = UserToken(entity.accessToken, entity.refreshToken, entity.expiresAt)

fun toAppToken(entity: TokenEntity) = AppToken(entity.accessToken, entity.expiresAt)
