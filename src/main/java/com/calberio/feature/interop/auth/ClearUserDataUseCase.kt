package com.calberio.feature.interop.auth

/**
 * Erases what the authentication feature stores about the signed-in user on this device.
 */
interface ClearUserDataUseCase {
    suspend operator fun invoke()
}
