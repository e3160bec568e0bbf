/*
 * Koin definition function that assembles ResetDataOnEnvSwitch from eight dependencies looked up
 * in the given scope. invoke resolves each one and passes it straight to the constructor, in
 * constructor parameter order. The parametersHolder is never read.
 */
package com.calberio.menu.settings

import android.content.SharedPreferences
import com.calberio.core.domain.RemoveAuthTokensUseCase
import com.calberio.core.domain.RemoveUserUseCase
import com.calberio.feature.interop.auth.ClearUserDataUseCase
import com.calberio.feature.interop.instantbase.DeleteLocalDataUseCase
import com.calberio.feature.interop.instantbase.IUserManager
import com.calberio.feature.interop.instantbase.alerting.AlertingCompatInterop
import com.calberio.menu.settings.general.usecases.ResetDataOnEnvSwitch
import com.calberio.repository.core.data.transport.NetworkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsModuleSettingsModuleClosure1x2 : (Scope, ParametersHolder) -> ResetDataOnEnvSwitch
{
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ResetDataOnEnvSwitch
	{
		// The get lookups throw when Koin has no definition for the type. The two getOrNull
		// lookups, ClearUserDataUseCase and RemoveUserUseCase, give null instead, so the
		// constructor receives null for these when they are not registered.
		return ResetDataOnEnvSwitch(
			scope.get<NetworkRepository>(),
			scope.get<SharedPreferences>(),
			scope.get<DeleteLocalDataUseCase>(),
			scope.get<RemoveAuthTokensUseCase>(),
			scope.getOrNull<ClearUserDataUseCase>(),
			scope.getOrNull<RemoveUserUseCase>(),
			scope.get<AlertingCompatInterop>(),
			scope.get<IUserManager>(),
		)
	}
}
