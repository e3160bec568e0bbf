/*
 * Builds a RidesharingAdDetailViewModel whose only dependency is the unqualified
 * RidesharingAdDetailInterface from the scope. Which implementation the view model receives
 * depends on how that type is bound in the loaded modules.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import com.`is`.android.views.serveractionviews.ridesharingaddetail.RidesharingAdDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x13 : Function2<Scope, ParametersHolder, RidesharingAdDetailViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RidesharingAdDetailViewModel {
        return RidesharingAdDetailViewModel(
            ridesharingAdDetailInterface = scope.get<RidesharingAdDetailInterface>()
        )
    }

}
