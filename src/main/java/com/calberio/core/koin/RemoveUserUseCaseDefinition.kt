/*
 * Builds the user-removal use case only when a UserRepository resolves, so the core module still
 * loads without one.
 */
package com.calberio.core.koin

import com.calberio.core.domain.RemoveUserUseCase
import com.calberio.sdk.feature.auth.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Returns null if no UserRepository is registered
 */
internal object RemoveUserUseCaseDefinition : Function2<Scope, ParametersHolder, RemoveUserUseCase?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveUserUseCase? {
        // getOrNull yields null instead of throwing, so callers resolving RemoveUserUseCase must
        // cope with a null result.
        return scope.getOrNull<UserRepository>()?.let { userRepository ->
            RemoveUserUseCase(userRepository = userRepository)
        }
    }
}
