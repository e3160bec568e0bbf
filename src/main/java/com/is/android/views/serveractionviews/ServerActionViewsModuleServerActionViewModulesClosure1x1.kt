/*
 * Builds an ActionErrorHandlerRepository from the scope, fetching the network manager, MaaS
 * repository and alerts by type and gathering every ActionErrorHandler binding before calling the
 * constructor.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.data.actions.ActionErrorHandler
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.instantbase.actions.ActionErrorHandlerRepository
import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ServerActionViewsModuleServerActionViewModulesClosure1x1 : Lambda<ActionErrorHandlerRepository>(2), (Scope, ParametersHolder) -> ActionErrorHandlerRepository { 
override fun invoke(scope: Scope, it: ParametersHolder): ActionErrorHandlerRepository {
val networkManager: AppNetworkManager = scope.get(AppNetworkManager::class, null, null)
val maasRepository: MaasRepository = scope.get(MaasRepository::class, null, null)
// getAll returns an instance for each definition bound to ActionErrorHandler; distinct drops equal
// entries, so a handler reachable through two bindings is passed only once.
val errorHandlers = scope.getAll<ActionErrorHandler>(ActionErrorHandler::class).distinct()
val alerts: PaulAlerts = scope.get(PaulAlerts::class, null, null)
return ActionErrorHandlerRepository(
networkManager,
maasRepository,
alerts,
errorHandlers
)
}
}
