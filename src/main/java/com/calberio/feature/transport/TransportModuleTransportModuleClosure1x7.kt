/*
 * Koin definition function that creates NetworkPlansTabViewModel with the scope's
 * AppNetworkManager.
 */
package com.calberio.feature.transport

internal object TransportModuleTransportModuleClosure1x7 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.transport.networkplans.ui.NetworkPlansTabViewModel> {
    /**
     * Only AppNetworkManager is resolved and no injection parameters are read. Koin throws if that
     * manager has no definition reachable from the scope.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.transport.networkplans.ui.NetworkPlansTabViewModel = com.calberio.feature.transport.networkplans.ui.NetworkPlansTabViewModel(
                p1.get<com.calberio.model.core.data.network.AppNetworkManager>()
            )
}
