/*
 * Resolves a HomeBottomSheetViewModel scoped to the owner that the caller supplies, and passes
 * along the optional Koin qualifier and parameters. Because the owner is a function, it is
 * evaluated only when invoke runs.
 */
package com.calberio.homearoundme.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.`is`.android.views.home.bottomsheet.HomeBottomSheetViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeBottomSheetFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    /**
     * Each call does a fresh lookup, so an existing instance in the owner's store is returned
     * rather than a new one created.
     */
    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(
            qualifier = qualifier,
            clazz = HomeBottomSheetViewModel::class,
            owner = owner,
            parameters = parameters
        )
    }
}
