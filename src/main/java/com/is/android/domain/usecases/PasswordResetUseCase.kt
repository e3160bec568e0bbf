package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.`is`.android.data.authentication.AuthenticationRepository

/** Sets the new password of a user who asked to reset it, with the token of the reset e-mail. */
class PasswordResetUseCase(private val authenticationRepository: AuthenticationRepository) {
    suspend operator fun invoke(email: String, password: String, token: String): Result<Unit> =
        authenticationRepository.resetPassword(email, password, token)
}
