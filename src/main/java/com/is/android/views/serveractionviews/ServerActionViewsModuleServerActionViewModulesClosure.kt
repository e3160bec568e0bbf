package com.`is`.android.views.serveractionviews

import com.calberio.core.data.actions.ActionInterop
import com.calberio.feature.interop.payment.GetDocumentsUseCase
import com.calberio.instantbase.actions.CoreActionRepository
import com.calberio.instantbase.actions.MaasActionRepository
import com.calberio.instantbase.actions.MaasProActionRepository
import com.calberio.instantbase.actions.RideSharingActionRepository
import com.calberio.instantbase.actions.ServerActionRepository
import org.koin.core.module.Module

/** The body of serverActionViewModules: the server actions' repositories and their interop. */
internal object ServerActionViewsModuleServerActionViewModulesClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory { CoreActionRepository() }
        module.factory { MaasActionRepository(get<CoreActionRepository>()) }
        module.factory { RideSharingActionRepository() }
        module.factory { MaasProActionRepository(getOrNull<GetDocumentsUseCase>()) }
        module.factory<ServerActionRepository>(definition = ServerActionViewsModuleServerActionViewModulesClosure1x7)
        module.factory<ActionInterop>(definition = ServerActionViewsModuleServerActionViewModulesClosure1x8)
    }
}
