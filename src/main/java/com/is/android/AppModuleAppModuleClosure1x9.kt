/*
 * Koin factory lambda that binds the interop GetUserUseCase to the app's own use case of the same
 * name. The app's class is written fully qualified because the imported interface uses that name.
 * It is built with the scope's UserManager.
 */
package com.`is`.android

import com.calberio.feature.interop.auth.GetUserUseCase
import com.`is`.android.domain.user.datasource.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x9 : (Scope, ParametersHolder) -> GetUserUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserUseCase =
        with(scope) {
            com.`is`.android.domain.usecases.GetUserUseCase(get<UserManager>())
        }
}
