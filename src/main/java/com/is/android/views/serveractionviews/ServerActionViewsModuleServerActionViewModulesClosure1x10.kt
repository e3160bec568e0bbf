/*
 * Supplies Koin with a GetProximityCarStationCarVehiclesUseCase built on the scope's
 * ProximityRepository.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityCarStationCarVehiclesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ServerActionViewsModuleServerActionViewModulesClosure1x10 : Lambda<GetProximityCarStationCarVehiclesUseCase>(2), (Scope, ParametersHolder) -> GetProximityCarStationCarVehiclesUseCase { 
override fun invoke(scope: Scope, it: ParametersHolder): GetProximityCarStationCarVehiclesUseCase {
// Passing no qualifier and no parameters resolves the unqualified ProximityRepository binding;
// Koin throws if none is defined when this runs.
return GetProximityCarStationCarVehiclesUseCase(
scope.get(ProximityRepository::class, null, null)
)
}
}
