/*
 * Wires the token-removal use case to the TokenRepository held in the Koin scope, building a new
 * use case per lookup.
 */
package com.calberio.core.koin

import com.calberio.core.domain.RemoveAuthTokensUseCase
import com.calberio.repository.core.data.token.TokenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object RemoveAuthTokensUseCaseDefinition : Function2<Scope, ParametersHolder, RemoveAuthTokensUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveAuthTokensUseCase {
        // scope.get throws when no TokenRepository can be resolved.
        return RemoveAuthTokensUseCase(tokenRepository = scope.get<TokenRepository>())
    }
}
