package com.calberio.feature.interop.auth

/**
 * Signs the current user out.
 */
interface LogOutUserUseCase {
    suspend operator fun invoke()
}
