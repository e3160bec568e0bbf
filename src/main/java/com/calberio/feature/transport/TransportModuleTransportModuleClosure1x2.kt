/*
 * Koin definition function that builds a GetPlansBySourceAndNameUseCase around the scope's
 * NetworkPlanRepository.
 */
package com.calberio.feature.transport

internal object TransportModuleTransportModuleClosure1x2 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase> {
    /**
     * The concrete class is the requested type itself, and each invocation constructs a new
     * instance. Injection parameters are ignored, and Koin throws if the repository has no
     * definition.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase = com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase(
                p1.get<com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository>()
            )
}
