/*
 * Forwards a password reset to the remote source. It packs the new password and the reset token
 * into a request body and sends it with the e-mail.
 */
package com.`is`.android.data.authentication

import com.calberio.core.utilities.result.Result
import com.`is`.android.data.authentication.model.ResetPasswordRequest

/** The user's credentials on InstantUser. */
class AuthenticationRepository(private val remoteSource: AuthenticationRemoteDataSource) {

    suspend fun resetPassword(email: String, password: String, token: String): Result<Unit> =
        remoteSource.resetPassword(email, ResetPasswordRequest(password, token))
}
