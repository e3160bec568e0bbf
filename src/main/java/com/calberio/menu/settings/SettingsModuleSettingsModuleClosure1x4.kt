/*
 * Koin definition function that builds AccessibilitySettingsViewModel from the accessible-items
 * use case found in the scope.
 */
package com.calberio.menu.settings

import com.calberio.menu.settings.accessibility.AccessibilitySettingsViewModel
import com.calberio.menu.settings.accessibility.GetAccessibleItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsModuleSettingsModuleClosure1x4 : (Scope, ParametersHolder) -> AccessibilitySettingsViewModel
{
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccessibilitySettingsViewModel
	{
		// The use case is the type that SettingsModuleSettingsModuleClosure1x3 builds. get throws
		// if no definition for it exists.
		return AccessibilitySettingsViewModel(scope.get<GetAccessibleItemsUseCase>())
	}
}
