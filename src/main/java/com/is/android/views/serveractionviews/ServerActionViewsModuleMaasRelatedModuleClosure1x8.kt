/*
 * Builds a CarVehicleDetailDefault as the CarVehicleDetailInterface for Koin. It takes the
 * CarVehicleContext from the caller's parameters and resolves the two proximity car station use
 * cases and the AppNetworkManager from the scope.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.`is`.android.domain.usecases.GetProximityCarStationCarVehiclesUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationUseCase
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailDefault
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServerActionViewsModuleMaasRelatedModuleClosure1x8 : (Scope, ParametersHolder) -> CarVehicleDetailInterface {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CarVehicleDetailInterface {
        // The context must be the first parameter supplied by the caller.
        val context: CarVehicleContext = parameters.elementAt(0, CarVehicleContext::class)
        // Each dependency is named by its type in scope.get, so the resolved instances match the
        // constructor's positional order.
        return CarVehicleDetailDefault(
                context,
                scope.get<GetProximityCarStationCarVehiclesUseCase>(),
                scope.get<GetProximityCarStationUseCase>(),
                scope.get<AppNetworkManager>()
        )
    }

}
