/*
 * Koin definition function that assembles the DeleteAllPlansUseCase from the Android context, the
 * plan repository and SharedPreferences.
 */
package com.calberio.feature.transport

import org.koin.android.ext.koin.androidContext

internal object TransportModuleTransportModuleClosure1x5 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.interop.transport.DeleteAllPlansUseCase> {
    /**
     * A request for the interop DeleteAllPlansUseCase type returns a DefaultDeleteAllPlansUseCase.
     * androidContext() throws unless Koin was started with an Android context, and the three
     * dependencies go to the constructor in the order shown.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.interop.transport.DeleteAllPlansUseCase = com.calberio.feature.transport.networkplans.domain.DefaultDeleteAllPlansUseCase(
                p1.androidContext(),
     p1.get<com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository>(),
     p1.get<android.content.SharedPreferences>()
            )
}
