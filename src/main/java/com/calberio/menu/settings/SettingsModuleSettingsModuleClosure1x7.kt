/*
 * Koin definition function that builds DeveloperSettingsViewModel from the given scope, using
 * required, optional and collected lookups. Nothing is taken from parametersHolder.
 */
package com.calberio.menu.settings

import android.content.SharedPreferences
import android.content.res.Resources
import com.calberio.feature.interop.airship.Airship
import com.calberio.feature.interop.batch.BatchSDK
import com.calberio.feature.interop.instantbase.alerting.AlertingCompatInterop
import com.calberio.feature.interop.instantbase.settings.SettingsEndpointProvider
import com.calberio.menu.settings.developer.DeveloperSettingsViewModel
import com.calberio.menu.settings.general.usecases.ResetDataOnEnvSwitch
import com.calberio.messaging.Messaging
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsModuleSettingsModuleClosure1x7 :
	(Scope, ParametersHolder) -> DeveloperSettingsViewModel
{
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DeveloperSettingsViewModel
	{
		// Airship and BatchSDK use getOrNull, so they arrive as null when they are not registered.
		// getAll gathers every SettingsEndpointProvider definition and returns an empty list when
		// there are none. distinct() then removes entries that are equal and keeps first-seen
		// order: [a, b, a] becomes [a, b].
		return DeveloperSettingsViewModel(
			scope.get<Resources>(),
			scope.get<SharedPreferences>(),
			scope.get<SDKTagManager>(),
			scope.get<ResetDataOnEnvSwitch>(),
			scope.get<Messaging>(),
			scope.getOrNull<Airship>(),
			scope.getOrNull<BatchSDK>(),
			scope.get<AlertingCompatInterop>(),
			scope.getAll<SettingsEndpointProvider>().distinct()
		)
	}
}
