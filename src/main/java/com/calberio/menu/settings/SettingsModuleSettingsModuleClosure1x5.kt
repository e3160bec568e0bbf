/*
 * Koin definition function that returns a new SettingsFragment on each call, using neither the
 * scope nor the parameters.
 */
package com.calberio.menu.settings

import com.calberio.menu.settings.general.SettingsFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsModuleSettingsModuleClosure1x5 : (Scope, ParametersHolder) -> SettingsFragment
{
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SettingsFragment
	{
		return SettingsFragment()
	}
}
