/*
 * Koin definition function that builds NetworkSchematicPlanViewModel around the scope's
 * SDKTagManager.
 */
package com.calberio.feature.transport

internal object TransportModuleTransportModuleClosure1x8 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanViewModel> {
    /**
     * The tag manager is the only dependency, so this view model takes no caller parameters,
     * unlike NetworkPlansViewModel, which needs a source and a String.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanViewModel = com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanViewModel(
                p1.get<com.calberio.sdktagmanager.SDKTagManager>()
            )
}
