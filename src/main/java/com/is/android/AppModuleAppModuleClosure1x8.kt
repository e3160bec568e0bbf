/*
 * Koin factory lambda that fills the GetAuthenticatedUserUseCase interface with
 * GetUserLoggedUseCase. It is backed by the UserManager resolved from the same scope, so callers
 * asking for the interface get this implementation.
 */
package com.`is`.android

import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.`is`.android.domain.usecases.GetUserLoggedUseCase
import com.`is`.android.domain.user.datasource.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x8 : (Scope, ParametersHolder) -> GetAuthenticatedUserUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAuthenticatedUserUseCase =
        with(scope) {
            GetUserLoggedUseCase(get<UserManager>())
        }
}
