/*
 * Builds a JourneySettingsViewModel for Koin, resolving each constructor dependency from the scope
 * when the definition runs; the ParametersHolder is ignored. Ten dependencies come from scope.get,
 * which throws when no definition matches. FetchTransitPasses and ResetUserPasses come from
 * getOrNull, so the view model gets null for either one that has no registration.
 */
package com.calberio.route.koin

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.work.WorkManager
import com.calberio.feature.interop.auth.ResetUserPasses
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.route.domain.FetchJourneyOptionsUseCase
import com.calberio.route.domain.GetSettingsModesTripOptionsUseCase
import com.calberio.route.ui.settings.JourneySettingsViewModel
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleSettingsClosure1x2 : Function2<Scope, ParametersHolder, JourneySettingsViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): JourneySettingsViewModel = JourneySettingsViewModel(
		settingsModesTripOptionsUseCase = scope.get<GetSettingsModesTripOptionsUseCase>(),
		resources = scope.get<Resources>(),
		dispatchers = scope.get<CoroutinesDispatcherProvider>(),
		sharedPreferences = scope.get<SharedPreferences>(),
		workManager = scope.get<WorkManager>(),
		tokenRepository = scope.get<TokenRepository>(),
		sdkTagManager = scope.get<SDKTagManager>(),
		fetchJourneyOptionsUseCase = scope.get<FetchJourneyOptionsUseCase>(),
		fetchTransitPasses = scope.getOrNull<FetchTransitPasses>(),
		resetUserPasses = scope.getOrNull<ResetUserPasses>(),
		layoutsRepository = scope.get<LayoutsRepository>(),
		tripPreferences = scope.get<TripPreferences>()
	)
}
