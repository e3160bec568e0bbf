package com.calberio.instantbase.actions

import android.content.Context
import com.calberio.core.data.actions.ActionErrorHandler
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetworkManager

/**
 * Deals with the failure of an action: the [ActionErrorHandler]s that features register are asked in turn; when none
 * deals with it, the service shows as unavailable. (The network and the MaaS repository that its Koin definition
 * gives are used by none of the failures that this app's actions know.)
 */
class ActionErrorHandlerRepository(
    networkManager: AppNetworkManager,
    maasRepository: MaasRepository,
    private val alerts: PaulAlerts,
    private val errorHandlers: List<ActionErrorHandler>,
) {
    fun handleError(context: Context, action: Action, error: Result.Error) {
        if (errorHandlers.none { it.handleError(context, action, error) }) alerts.showServiceUnavailableError(context) {}
    }
}
