/*
 * A Koin definition function that builds a new FavoritesManagerImpl with no arguments on each
 * call, ignoring the scope and parameters it receives.
 */
package com.`is`.android

import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x10 : (Scope, ParametersHolder) -> FavoritesManagerImpl {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FavoritesManagerImpl =
        FavoritesManagerImpl()
}
