/*
 * Resolves a FavoriteLineDisruptionViewModel through Koin on each call. It passes the stored
 * component callbacks, qualifier, owner factory and optional parameter factory to getViewModel, so
 * the values it is built with fully decide what gets resolved.
 */
package com.`is`.android.views.schedules.stops

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.`is`.android.views.disruptions.viewmodel.FavoriteLineDisruptionViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LineDetailTabFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        callbacks.getViewModel(qualifier, FavoriteLineDisruptionViewModel::class, owner, parameters)
}
