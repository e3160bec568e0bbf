package com.calberio.core.domain

import com.calberio.repository.core.data.token.TokenRepository

/**
 * Forgets the tokens of the app and of the signed-in user: the next calls to the server ask for new ones.
 */
class RemoveAuthTokensUseCase(private val tokenRepository: TokenRepository) {

    suspend operator fun invoke() {
        tokenRepository.removeTokens()
    }
}
