/*
 * A Koin definition function that builds a new ClearFavoritesAndMigrateLines on each call, taking
 * nothing from the scope or its parameters.
 */
package com.`is`.android

import com.`is`.android.views.favorites.ClearFavoritesAndMigrateLines
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x19 : (Scope, ParametersHolder) -> ClearFavoritesAndMigrateLines {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClearFavoritesAndMigrateLines =
        ClearFavoritesAndMigrateLines()
}
