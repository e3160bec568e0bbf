/*
 * Koin definition function that supplies the settings delegate: invoke ignores both the scope and
 * the parameters, and builds a new SettingsDelegateImpl on each call, exposed only as
 * SettingsDelegate.
 */
package com.calberio.menu.settings

import com.calberio.menu.settings.general.SettingsDelegate
import com.calberio.menu.settings.general.SettingsDelegateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsModuleSettingsModuleClosure1x1 : (Scope, ParametersHolder) -> SettingsDelegate
{
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SettingsDelegate {

		return SettingsDelegateImpl()
	}
}
