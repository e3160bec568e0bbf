/*
 * Fills a Koin module with two factories and a view model. The modes use case and
 * JourneySettingsViewModel are built by closure objects, while FetchJourneyOptionsUseCase is built
 * inline from two scope dependencies. Each factory request yields a new instance.
 */
package com.calberio.route.koin

import com.calberio.route.domain.FetchJourneyOptionsUseCase
import com.calberio.route.domain.GetSettingsModesTripOptionsUseCase
import com.calberio.route.ui.settings.JourneySettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Declarations of the journey settings' Koin module.
internal object RouteModuleSettingsClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            factory<GetSettingsModesTripOptionsUseCase>(definition = RouteModuleSettingsClosure1x1)
            factory { FetchJourneyOptionsUseCase(get(), get()) }
            viewModel<JourneySettingsViewModel>(definition = RouteModuleSettingsClosure1x2)
        }
    }
}
