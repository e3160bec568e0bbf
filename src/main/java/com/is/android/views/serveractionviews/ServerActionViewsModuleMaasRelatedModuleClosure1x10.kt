/*
 * Builds a CarVehicleDetailViewModel from the CarVehicleContext passed as the first injection
 * parameter. That context is forwarded to the CarVehicleDetailInterface lookup, so the delegate is
 * built for the same vehicle. The dispatcher provider, the tag manager and the adapter providers
 * are resolved from the scope by type.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.feature.interop.maas.ui.CarVehicleDelegateProvider
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x10 : Function2<Scope, ParametersHolder, CarVehicleDetailViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CarVehicleDetailViewModel {
        val context: CarVehicleContext = parametersHolder.elementAt(0, CarVehicleContext::class)
        return CarVehicleDetailViewModel(
            carVehicleDetailDelegate = scope.get<CarVehicleDetailInterface>(
                parameters = { parametersOf(context) }
            ),
            dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(),
            sdkTagManager = scope.get<SDKTagManager>(),
            adapters = scope.getAll<CarVehicleDelegateProvider>().distinct()
        )
    }
}
