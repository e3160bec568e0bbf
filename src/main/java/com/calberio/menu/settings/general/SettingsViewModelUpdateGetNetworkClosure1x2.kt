/*
 * Success handler that signals completion by posting a new Event to the view model's
 * _getNetworkDone. The received network itself is ignored.
 */
package com.calberio.menu.settings.general

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.sdk.result.Event

internal class SettingsViewModelUpdateGetNetworkClosure1x2(
    private val viewModel: SettingsViewModel
) : suspend (AppNetwork) -> Unit {

    override suspend fun invoke(network: AppNetwork) {
        viewModel._getNetworkDone.value = Event(Unit)
    }
}
