/*
 * Koin factory lambda that provides a GetRideSharingUserJourneyUseCase built with no arguments, so
 * it reads nothing from the scope or parameters.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.feature.interop.instantbase.ridesharing.GetRideSharingUserJourneyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleServerActionViewModulesClosure1x9 :
    (Scope, ParametersHolder) -> GetRideSharingUserJourneyUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRideSharingUserJourneyUseCase {
        // Each invoke returns a new instance.
        return GetRideSharingUserJourneyUseCase()
    }
}
