/*
 * Koin definition function that builds a GetPlansFromNetworkUseCase from the scope's
 * NetworkPlanRepository.
 */
package com.calberio.feature.transport

internal object TransportModuleTransportModuleClosure1x3 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.transport.networkplans.domain.GetPlansFromNetworkUseCase> {
    /**
     * Each invocation makes a new use case around whatever repository the scope resolves.
     * Injection parameters are not read, and Koin throws when no repository is bound.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.transport.networkplans.domain.GetPlansFromNetworkUseCase = com.calberio.feature.transport.networkplans.domain.GetPlansFromNetworkUseCase(
                p1.get<com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository>()
            )
}
