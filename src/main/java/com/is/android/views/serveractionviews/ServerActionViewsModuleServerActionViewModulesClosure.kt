/*
 * Registers the server actions' repositories, the interop built on them, and the view models of
 * the charging-station and kick-scooter detail screens in one Koin module. Every entry that isn't
 * a view model is a factory, so each resolution builds a new instance.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.data.actions.ActionInterop
import com.calberio.feature.interop.payment.GetDocumentsUseCase
import com.calberio.instantbase.actions.CoreActionRepository
import com.calberio.instantbase.actions.MaasActionRepository
import com.calberio.instantbase.actions.MaasProActionRepository
import com.calberio.instantbase.actions.RideSharingActionRepository
import com.calberio.instantbase.actions.ServerActionRepository
import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailViewModel
import com.`is`.android.domain.usecases.GetPlaceItemBrandUseCase
import com.`is`.android.domain.usecases.GetProximityScooterStationScootersUseCase
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/** The body of serverActionViewModules: the server actions' repositories, their interop and the view models of the detail screens they open. */
internal object ServerActionViewsModuleServerActionViewModulesClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory { CoreActionRepository() }
        module.factory(definition = ServerActionViewsModuleServerActionViewModulesClosure1x1)
        // The first argument is resolved explicitly as a CoreActionRepository; the other two are
        // resolved by their parameter types.
        module.factory { MaasActionRepository(get<CoreActionRepository>(), get(), get()) }
        module.factory { RideSharingActionRepository() }
        // getOrNull gives null when no GetDocumentsUseCase definition is loaded, so this
        // repository can be built without one.
        module.factory { MaasProActionRepository(getOrNull<GetDocumentsUseCase>()) }
        module.factory<ServerActionRepository>(definition = ServerActionViewsModuleServerActionViewModulesClosure1x7)
        module.factory<ActionInterop>(definition = ServerActionViewsModuleServerActionViewModulesClosure1x8)
        // The first definition parameter is optional here: params.getOrNull() passes null when the
        // caller gives none.
        module.viewModel { params -> ChargingStationDetailViewModel(params.getOrNull(), get(), get(), get()) }
        module.factory { GetProximityScooterStationScootersUseCase(get()) }
        module.factory(definition = ServerActionViewsModuleServerActionViewModulesClosure1x10)
        module.factory(definition = ServerActionViewsModuleServerActionViewModulesClosure1x11)
        module.factory(definition = ServerActionViewsModuleServerActionViewModulesClosure1x12)
        module.factory { GetPlaceItemBrandUseCase(get(), get()) }
        // Here the parameter is required: params.get() throws when the caller passes none.
        module.viewModel { params -> KickScooterStationDetailViewModel(get(), get(), params.get(), get(), get(), get()) }
    }
}
