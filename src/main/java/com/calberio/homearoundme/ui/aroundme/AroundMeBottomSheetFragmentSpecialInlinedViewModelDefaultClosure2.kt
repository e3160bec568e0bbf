/*
 * Holds the arguments for resolving an AroundMeBottomSheetViewModel and, when invoked as a
 * function, hands them with that class to the imported getViewModel extension on the stored
 * ComponentCallbacks.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The owner is stored as a function, not a value, and passed on unevaluated.
 */
class AroundMeBottomSheetFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Every call repeats the lookup with the same arguments, and the qualifier and parameters may
     * be null.
     */
    override fun invoke(): ViewModel = callbacks.getViewModel(
        qualifier,
        AroundMeBottomSheetViewModel::class,
        owner,
        parameters
    )
}
