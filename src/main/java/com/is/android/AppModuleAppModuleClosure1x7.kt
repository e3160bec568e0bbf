/*
 * Koin factory lambda that builds a UserManager around the scope's Android context. Any parameters
 * passed at resolution are ignored.
 */
package com.`is`.android

import com.`is`.android.domain.user.datasource.UserManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x7 : (Scope, ParametersHolder) -> UserManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserManager =
        with(scope) {
            UserManager(androidContext())
        }
}
