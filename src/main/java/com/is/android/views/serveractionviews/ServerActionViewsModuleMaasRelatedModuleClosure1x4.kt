/*
 * Builds the kick-scooter station detail use case with the same dependencies as the bike variant.
 * ProximityRepository is optional: it is obtained with getOrNull and is null when unregistered.
 * AppNetworkManager, Resources and PlaceRepository are resolved with get and throw when absent.
 * Each invocation produces a new use case instance.
 */
package com.`is`.android.views.serveractionviews

import android.content.res.Resources
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x4 :
    Function2<Scope, ParametersHolder, GetProximityKickScooterStationKickScooterDetailUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetProximityKickScooterStationKickScooterDetailUseCase {
        return GetProximityKickScooterStationKickScooterDetailUseCase(
            repository = scope.getOrNull<ProximityRepository>(),
            networkManager = scope.get<AppNetworkManager>(),
            resources = scope.get<Resources>(),
            placeRepository = scope.get<PlaceRepository>()
        )
    }
}
