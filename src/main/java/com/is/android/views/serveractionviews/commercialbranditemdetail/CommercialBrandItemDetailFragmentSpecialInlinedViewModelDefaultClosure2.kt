/*
 * Produces a CommercialBrandItemDetailViewModel through the project's getViewModel helper, passing
 * it the stored qualifier, owner supplier and parameter supplier. Both suppliers are passed on
 * without being called here, so whether and when they run is up to getViewModel.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import com.`is`.android.tools.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CommercialBrandItemDetailFragmentSpecialInlinedViewModelDefaultClosure2(private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: () -> ParametersHolder) : () -> CommercialBrandItemDetailViewModel {
    override fun invoke(): CommercialBrandItemDetailViewModel {
        return callbacks.getViewModel(qualifier , CommercialBrandItemDetailViewModel::class , owner
            , parameters)
    }
}
