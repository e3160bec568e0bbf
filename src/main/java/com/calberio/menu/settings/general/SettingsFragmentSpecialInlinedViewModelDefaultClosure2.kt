/*
 * Resolves a SettingsViewModel through getViewModel for the given component, passing through the
 * qualifier, the owner supplier and the optional parameter supplier. Callers only see the result
 * as a ViewModel.
 */
package com.calberio.menu.settings.general

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the SettingsViewModel for the given view model owner
 */
class SettingsFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    /**
     * The owner is handed over as a function and is not evaluated here. Each call repeats the
     * lookup.
     */
    override fun invoke(): ViewModel {
        return callbacks.getViewModel(
            qualifier,
            SettingsViewModel::class,
            owner,
            parameters
        )
    }
}
