/*
 * Koin definition function that builds GetAccessibleItemsUseCase from the shared preferences and
 * resources in the scope.
 */
package com.calberio.menu.settings

import android.content.SharedPreferences
import android.content.res.Resources
import com.calberio.menu.settings.accessibility.GetAccessibleItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsModuleSettingsModuleClosure1x3 : (Scope, ParametersHolder) -> GetAccessibleItemsUseCase
{
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAccessibleItemsUseCase
	{
		val preferences = scope.get<SharedPreferences>()
		val resources = scope.get<Resources>()
		// The lookups run preferences-first, but the constructor takes resources first, so the two
		// arguments are swapped here on purpose.
		return GetAccessibleItemsUseCase(resources, preferences)
	}
}
