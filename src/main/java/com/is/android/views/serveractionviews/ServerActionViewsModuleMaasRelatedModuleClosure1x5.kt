package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase
import com.`2`.CommercialBrandItemDetailDefault
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x5 : Function2<Scope, ParametersHolder, CommercialBrandItemDetailInterface> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CommercialBrandItemDetailInterface {
        val context: ItemDetailContext = parametersHolder.elementAt(0, ItemDetailContext::class)
        return CommercialBrandItemDetailDefault(
            itemDetailContext = context,
            getProximityCarStationCarDetailUseCase = scope.get<GetProximityCarStationCarDetailUseCase>(),
            getProximityBikeStationBikeDetailUseCase = scope.get<GetProximityBikeStationBikeDetailUseCase>(),
            getKickScooterStationKickScooterDetailUseCase = scope.get<GetProximityKickScooterStationKickScooterDetailUseCase>()
        )
    }
}
