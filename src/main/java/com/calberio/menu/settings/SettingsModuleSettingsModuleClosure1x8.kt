/*
 * Koin definition function that builds FeaturesViewModel from the Android context and the shared
 * preferences.
 */
package com.calberio.menu.settings

import android.content.SharedPreferences
import com.calberio.menu.settings.general.FeaturesViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsModuleSettingsModuleClosure1x8 : (Scope, ParametersHolder) -> FeaturesViewModel
{
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeaturesViewModel
	{
		// androidContext() fails when no Android context was registered with Koin at startup.
		return FeaturesViewModel(scope.androidContext(), scope.get<SharedPreferences>())
	}
}
