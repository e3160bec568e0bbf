/*
 * Builds a GetProximityBikeStationBikesUseCase from the scope's ProximityRepository and
 * PlaceRepository, resolved by type.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.domain.usecases.GetProximityBikeStationBikesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ServerActionViewsModuleServerActionViewModulesClosure1x12 : Lambda<GetProximityBikeStationBikesUseCase>(2), (Scope, ParametersHolder) -> GetProximityBikeStationBikesUseCase { 
override fun invoke(scope: Scope, it: ParametersHolder): GetProximityBikeStationBikesUseCase {
// Both lookups pass no qualifier and no parameters; if either repository has no unqualified
// binding, Koin throws and no use case is built.
return GetProximityBikeStationBikesUseCase(
scope.get(ProximityRepository::class, null, null),
scope.get(PlaceRepository::class, null, null)
)
}
}
