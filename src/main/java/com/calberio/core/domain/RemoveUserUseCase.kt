package com.calberio.core.domain

import com.calberio.sdk.feature.auth.UserRepository

/**
 * Signs the user out and forgets the account kept on the device.
 */
class RemoveUserUseCase(private val userRepository: UserRepository) {

    suspend operator fun invoke() {
        userRepository.logout()
    }
}
