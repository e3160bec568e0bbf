/*
 * Resolves a CarVehicleDetailInterface registered under the "Car_Vehicle_Detail_Default"
 * qualifier, forwarding only the caller's CarVehicleContext.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

object ServerActionViewsModuleMaasRelatedModuleClosure1x9 : (Scope, ParametersHolder) -> CarVehicleDetailInterface {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CarVehicleDetailInterface {
        val context: CarVehicleContext = parameters.elementAt(0, CarVehicleContext::class)
        // A new parameter set holding just the context is built, so any other incoming parameters
        // are dropped.
        return scope.get(qualifier = StringQualifier("Car_Vehicle_Detail_Default"), parameters = { parametersOf(context) })
    }

}
