/*
 * Koin definition function that produces a GetPlanDataUseCase backed by the scope's
 * NetworkPlanRepository.
 */
package com.calberio.feature.transport

internal object TransportModuleTransportModuleClosure1x4 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.transport.networkplans.domain.GetPlanDataUseCase> {
    /**
     * Only the repository is resolved and the ParametersHolder is not consulted, so a request for
     * this type needs no parametersOf call.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.transport.networkplans.domain.GetPlanDataUseCase = com.calberio.feature.transport.networkplans.domain.GetPlanDataUseCase(
                p1.get<com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository>()
            )
}
