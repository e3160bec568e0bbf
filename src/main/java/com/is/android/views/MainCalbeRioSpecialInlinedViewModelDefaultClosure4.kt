/*
 * Wraps a view-model request as a no-argument function: invoking it asks getViewModel for a
 * BottomMenuViewModel on the given component, with the stored qualifier, owner supplier and
 * parameters.
 */
package com.`is`.android.views

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.calberio.menu.bottommenu.BottomMenuViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainCalbeRioSpecialInlinedViewModelDefaultClosure4(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    /**
     * The declared return type is ViewModel, so callers needing BottomMenuViewModel must cast the
     * result.
     */
    override operator fun invoke(): ViewModel =
        callbacks.getViewModel(qualifier, BottomMenuViewModel::class, owner, parameters)
}
