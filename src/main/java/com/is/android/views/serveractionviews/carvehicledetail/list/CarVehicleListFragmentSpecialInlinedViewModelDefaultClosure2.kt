/*
 * Defers lookup of CarVehicleDetailViewModel into a no-argument function, so nothing is resolved
 * until invoke runs.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CarVehicleListFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CarVehicleDetailViewModel> {
    /**
     * Each call does a fresh lookup with the stored qualifier, owner supplier and optional
     * parameters.
     */
    override fun invoke(): CarVehicleDetailViewModel =
        callbacks.getViewModel(qualifier, CarVehicleDetailViewModel::class, owner, parameters)
}
