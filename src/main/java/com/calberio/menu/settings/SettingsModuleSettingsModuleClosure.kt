/*
 * Registers the settings screens' dependencies in a Koin module. Four are factories, so every
 * request gets a new instance, and four are view model definitions, whose instances Koin keeps per
 * view model store owner. Each definition body is its own closure object.
 */
package com.calberio.menu.settings

import com.calberio.menu.settings.accessibility.AccessibilitySettingsViewModel
import com.calberio.menu.settings.accessibility.GetAccessibleItemsUseCase
import com.calberio.menu.settings.developer.DeveloperSettingsViewModel
import com.calberio.menu.settings.general.FeaturesViewModel
import com.calberio.menu.settings.general.SettingsDelegate
import com.calberio.menu.settings.general.SettingsFragment
import com.calberio.menu.settings.general.SettingsViewModel
import com.calberio.menu.settings.general.usecases.ResetDataOnEnvSwitch
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Declarations of the settings' Koin module.
internal object SettingsModuleSettingsModuleClosure : (Module) -> Unit {

    override fun invoke(module: Module) {
        // with makes the module the receiver, so the DSL calls below add to the module passed in.
        // Koin resolves definitions on request, so their order here does not matter.
        with(module) {
            factory<SettingsDelegate>(definition = SettingsModuleSettingsModuleClosure1x1)
            factory<ResetDataOnEnvSwitch>(definition = SettingsModuleSettingsModuleClosure1x2)
            factory<GetAccessibleItemsUseCase>(definition = SettingsModuleSettingsModuleClosure1x3)
            viewModel<AccessibilitySettingsViewModel>(definition = SettingsModuleSettingsModuleClosure1x4)
            factory<SettingsFragment>(definition = SettingsModuleSettingsModuleClosure1x5)
            viewModel<SettingsViewModel>(definition = SettingsModuleSettingsModuleClosure1x6)
            viewModel<DeveloperSettingsViewModel>(definition = SettingsModuleSettingsModuleClosure1x7)
            viewModel<FeaturesViewModel>(definition = SettingsModuleSettingsModuleClosure1x8)
        }
    }
}
