/*
 * Builds a new RidesharingAdDetailDefault as a RidesharingAdDetailInterface implementation, taking
 * nothing from the scope or the parameters.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import com.`is`.android.views.serveractionviews.ridesharingaddetail.RidesharingAdDetailDefault
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x11 : Function2<Scope, ParametersHolder, RidesharingAdDetailInterface> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RidesharingAdDetailInterface =
        RidesharingAdDetailDefault()
}
