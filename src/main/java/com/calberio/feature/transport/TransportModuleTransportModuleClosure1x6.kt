/*
 * Koin definition function that creates NetworkPlansViewModel from two caller-supplied parameters,
 * plus a tag manager, three plan use cases and a dispatcher provider.
 */
package com.calberio.feature.transport

internal object TransportModuleTransportModuleClosure1x6 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.transport.networkplans.ui.NetworkPlansViewModel> {
    /**
     * Parameters are read by position, so the caller must pass parametersOf(source, text) with the
     * PlanInfo.Source first and the String second. If they are swapped or one is missing,
     * elementAt fails.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.transport.networkplans.ui.NetworkPlansViewModel = com.calberio.feature.transport.networkplans.ui.NetworkPlansViewModel(
                p2.elementAt(0, com.calberio.model.core.data.plans.PlanInfo.Source::class),
    p2.elementAt(1, kotlin.String::class),
     p1.get<com.calberio.sdktagmanager.SDKTagManager>(),
     p1.get<com.calberio.feature.transport.networkplans.domain.GetPlansFromNetworkUseCase>(),
     p1.get<com.calberio.feature.transport.networkplans.domain.GetPlansBySourceUseCase>(),
     p1.get<com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase>(),
     p1.get<com.calberio.sdk.result.CoroutinesDispatcherProvider>()
            )
}
