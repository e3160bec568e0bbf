/*
 * Builds a GetProximityCarStationUseCase from the scope's ProximityRepository and PlaceRepository,
 * both fetched by type.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityCarStationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ServerActionViewsModuleServerActionViewModulesClosure1x11 : Lambda<GetProximityCarStationUseCase>(2), (Scope, ParametersHolder) -> GetProximityCarStationUseCase { 
override fun invoke(scope: Scope, it: ParametersHolder): GetProximityCarStationUseCase {
// The repositories are resolved in constructor order, proximity first, then place; each lookup
// uses no qualifier, so it reaches the plain binding of that type.
return GetProximityCarStationUseCase(
scope.get(ProximityRepository::class, null, null),
scope.get(PlaceRepository::class, null, null)
)
}
}
