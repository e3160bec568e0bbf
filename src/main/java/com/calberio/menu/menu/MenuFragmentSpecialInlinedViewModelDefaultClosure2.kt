/*
 * Gets the MenuViewModel for a component through getViewModel. It passes the qualifier, a supplier
 * of the ViewModelOwner and an optional parameter supplier, and makes no lookup until invoke is
 * called.
 */
package com.calberio.menu.menu

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MenuFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MenuViewModel> {
    override fun invoke(): MenuViewModel =
        callbacks.getViewModel(qualifier, MenuViewModel::class, owner, parameters)
}
