/*
 * Koin definition function that produces a GetPlansBySourceUseCase from the scope's
 * NetworkPlanRepository.
 */
package com.calberio.feature.transport

internal object TransportModuleTransportModuleClosure1x1 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.transport.networkplans.domain.GetPlansBySourceUseCase> {
    /**
     * A request for GetPlansBySourceUseCase returns a DefaultGetPlansBySourceUseCase. No injection
     * parameters are read, and Koin throws if NetworkPlanRepository has no definition.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.transport.networkplans.domain.GetPlansBySourceUseCase = com.calberio.feature.transport.networkplans.domain.DefaultGetPlansBySourceUseCase(
                p1.get<com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository>()
            )
}
