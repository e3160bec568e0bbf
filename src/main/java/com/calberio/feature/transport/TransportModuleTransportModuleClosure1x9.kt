/*
 * Koin definition function that builds RoadAlertSubscriptionViewModel from the scope's
 * TrafficInfosRepository.
 */
package com.calberio.feature.transport

internal object TransportModuleTransportModuleClosure1x9 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.calberio.feature.transport.roadalerts.RoadAlertSubscriptionViewModel> {
    /**
     * Unlike the plan definitions, this one depends on TrafficInfosRepository rather than
     * NetworkPlanRepository. Parameters are ignored, and Koin throws if the repository is unbound.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.calberio.feature.transport.roadalerts.RoadAlertSubscriptionViewModel = com.calberio.feature.transport.roadalerts.RoadAlertSubscriptionViewModel(
                p1.get<com.calberio.repository.core.data.transport.trafficinfos.TrafficInfosRepository>()
            )
}
