/*
 * Wraps a Koin view-model lookup as a no-argument function, storing the component, optional
 * qualifier, owner definition and optional parameters so that invoke can pass them unchanged to
 * getViewModel for DisruptionsBoardsViewModel.
 */
package com.`is`.android.views.disruptions.boards

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Lazily resolves the DisruptionsBoardsViewModel through Koin for the given component.
class DisruptionsBoardsFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: ViewModelOwnerDefinition,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    /**
     * No result is stored, so each invoke repeats the lookup; the value is typed only as
     * ViewModel, so callers must cast it.
     */
    override fun invoke(): ViewModel =
        callbacks.getViewModel(qualifier, DisruptionsBoardsViewModel::class, owner, parameters)
}
