/*
 * Supplies a HomeMapLineViewModel when invoked by passing the captured component, qualifier, owner
 * factory and parameters unchanged to the getViewModel extension, with HomeMapLineViewModel as the
 * requested class.
 */
package com.`is`.android.views.home.mapline

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeMapLineFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: ParametersDefinition?,
) : Function0<HomeMapLineViewModel> {

    override fun invoke(): HomeMapLineViewModel {
        // Nothing is cached here, so each invoke makes a new getViewModel request.
        return callbacks.getViewModel(
            qualifier = qualifier,
            clazz = HomeMapLineViewModel::class,
            owner = owner,
            parameters = parameters,
        )
    }
}
