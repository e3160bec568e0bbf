/*
 * Registers the transport feature's Koin definitions: five use case factories and four view
 * models. The object is itself the function that receives the Module, so it can be passed wherever
 * a Module declaration block is expected. Each definition it registers is a separate object. A
 * factory gives a new instance on every resolution, while a viewModel definition gives one
 * instance per ViewModelStoreOwner, so a screen keeps its view model across configuration changes.
 */
package com.calberio.feature.transport

import com.calberio.feature.interop.transport.DeleteAllPlansUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlanDataUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansFromNetworkUseCase
import com.calberio.feature.transport.networkplans.ui.NetworkPlansTabViewModel
import com.calberio.feature.transport.networkplans.ui.NetworkPlansViewModel
import com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanViewModel
import com.calberio.feature.transport.roadalerts.RoadAlertSubscriptionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Declarations of the transport feature's Koin module: the network plans and the road-alert subscriptions.
internal object TransportModuleTransportModuleClosure : (Module) -> Unit {

    /**
     * Each call only records a definition. Nothing is built until something resolves the type, so
     * the order below does not decide the order of construction.
     */
    override fun invoke(module: Module) {
        module.factory<GetPlansBySourceUseCase>(definition = TransportModuleTransportModuleClosure1x1)
        module.factory<GetPlansBySourceAndNameUseCase>(definition = TransportModuleTransportModuleClosure1x2)
        module.factory<GetPlansFromNetworkUseCase>(definition = TransportModuleTransportModuleClosure1x3)
        module.factory<GetPlanDataUseCase>(definition = TransportModuleTransportModuleClosure1x4)
        // Registered under the interop interface type, so other features can resolve
        // DeleteAllPlansUseCase without depending on the transport feature's classes.
        module.factory<DeleteAllPlansUseCase>(definition = TransportModuleTransportModuleClosure1x5)
        module.viewModel<NetworkPlansViewModel>(definition = TransportModuleTransportModuleClosure1x6)
        module.viewModel<NetworkPlansTabViewModel>(definition = TransportModuleTransportModuleClosure1x7)
        module.viewModel<NetworkSchematicPlanViewModel>(definition = TransportModuleTransportModuleClosure1x8)
        module.viewModel<RoadAlertSubscriptionViewModel>(definition = TransportModuleTransportModuleClosure1x9)
    }
}
