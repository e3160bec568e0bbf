/*
 * Resolves RidesharingAdDetailInterface through the definition registered under the
 * "Ride_Sharing_Ad_Detail_Default" string qualifier. An unqualified lookup can therefore reach
 * that implementation, and resolution throws if no such qualified definition exists.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x12 : Function2<Scope, ParametersHolder, RidesharingAdDetailInterface> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RidesharingAdDetailInterface =
        scope.get<RidesharingAdDetailInterface>(
            qualifier = StringQualifier("Ride_Sharing_Ad_Detail_Default")
        )
}
