/*
 * Builds a SendUserJourneyPositionUseCase from the resolving Koin scope and ignores any passed
 * parameters, so it can serve as a definition lambda.
 */
package com.`is`.android.views.home.koin

import com.calberio.core.util.location.FusedLocationClient
import com.`is`.android.data.userjourney.UserJourneyRepository
import com.`is`.android.domain.usecases.tod.SendUserJourneyPositionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeBottomSheetModuleBottomSheetModuleClosure1x9 : (Scope, ParametersHolder) -> SendUserJourneyPositionUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SendUserJourneyPositionUseCase {
        // Each get fails at resolution time if its type has no definition in the graph.
        return SendUserJourneyPositionUseCase(scope.get<UserJourneyRepository>(), scope.get<FusedLocationClient>())
    }
}
