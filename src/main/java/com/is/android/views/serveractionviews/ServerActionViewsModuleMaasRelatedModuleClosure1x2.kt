/*
 * Builds the car-station detail use case. The proximity repository is optional: getOrNull passes
 * null when none is registered. AppNetworkManager is resolved with get, so its absence makes
 * resolution throw.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x2 :
    Function2<Scope, ParametersHolder, GetProximityCarStationCarDetailUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetProximityCarStationCarDetailUseCase {
        return GetProximityCarStationCarDetailUseCase(
            proximityRepository = scope.getOrNull<ProximityRepository>(),
            networkManager = scope.get<AppNetworkManager>()
        )
    }

}
