/*
 * Koin definition function that builds SettingsViewModel from ten dependencies resolved from the
 * given scope. invoke first resolves each dependency into a local value, then passes them to the
 * constructor in a different order. The parametersHolder is never read.
 */
package com.calberio.menu.settings

import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import com.calberio.menu.menu.domain.FindMenuEntry
import com.calberio.menu.settings.accessibility.GetAccessibleItemsUseCase
import com.calberio.menu.settings.general.SettingsDelegate
import com.calberio.menu.settings.general.SettingsViewModel
import com.calberio.menu.settings.general.usecases.ResetDataOnEnvSwitch
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsModuleSettingsModuleClosure1x6 : (Scope, ParametersHolder) -> SettingsViewModel
{
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SettingsViewModel

	{
		// Every lookup uses get, so a missing definition throws at that point, before
		// SettingsViewModel is built. Because lookups run top to bottom, the first unresolved type
		// in this list is the one reported.
		val resources = scope.get<Resources>()
		val preferences = scope.get<SharedPreferences>()
		val settingsDelegate = scope.get<SettingsDelegate>()
		val appNetworkManager = scope.get<AppNetworkManager>()
		val application = scope.get<Application>()
		val sdkTagManager = scope.get<SDKTagManager>()
		val resetDataOnEnvSwitch = scope.get<ResetDataOnEnvSwitch>()
		val networkRepository = scope.get<NetworkRepository>()
		val getAccessibleItemsUseCase = scope.get<GetAccessibleItemsUseCase>()
		val findMenuEntry = scope.get<FindMenuEntry>()
		// The argument order follows the constructor, not the lookup order above. For example,
		// getAccessibleItemsUseCase is resolved ninth but passed second. Reordering these
		// arguments breaks the build where types differ and can silently swap values where they
		// match.
		return SettingsViewModel(
			resources,
			getAccessibleItemsUseCase,
			preferences,
			application,
			appNetworkManager,
			settingsDelegate,
			resetDataOnEnvSwitch,
			sdkTagManager,
			networkRepository,
			findMenuEntry
		)
	}
}
