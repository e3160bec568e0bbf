/*
 * Builds the bike-station detail use case from the scope. ProximityRepository is looked up with
 * getOrNull, so the use case receives null when none is registered. The network manager, the
 * Android Resources and the PlaceRepository are required, and resolution throws if any of them is
 * missing.
 */
package com.`is`.android.views.serveractionviews

import android.content.res.Resources
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x3 :
    Function2<Scope, ParametersHolder, GetProximityBikeStationBikeDetailUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetProximityBikeStationBikeDetailUseCase {
        return GetProximityBikeStationBikeDetailUseCase(
            repository = scope.getOrNull<ProximityRepository>(),
            networkManager = scope.get<AppNetworkManager>(),
            resources = scope.get<Resources>(),
            placeRepository = scope.get<PlaceRepository>()
        )
    }
}
