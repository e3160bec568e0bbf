/*
 * Builds the default CommercialBrandItemDetailInterface implementation for one item. The
 * ItemDetailContext passed as the first injection parameter goes straight to
 * CommercialBrandItemDetailDefault. The same object also receives the car, bike and kick-scooter
 * proximity detail use cases, each resolved from the scope by type.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailDefault
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x5 : Function2<Scope, ParametersHolder, CommercialBrandItemDetailInterface> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CommercialBrandItemDetailInterface {
        // elementAt reads position 0, so a caller that omits the context or passes a different
        // type first makes this definition fail before any use case is resolved.
        val context: ItemDetailContext = parametersHolder.elementAt(0, ItemDetailContext::class)
        return CommercialBrandItemDetailDefault(
            context = context,
            getCar = scope.get<GetProximityCarStationCarDetailUseCase>(),
            getBike = scope.get<GetProximityBikeStationBikeDetailUseCase>(),
            getKickScooter = scope.get<GetProximityKickScooterStationKickScooterDetailUseCase>()
        )
    }
}
