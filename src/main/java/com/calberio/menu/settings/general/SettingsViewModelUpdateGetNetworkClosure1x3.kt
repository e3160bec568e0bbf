/*
 * Error handler that posts the same completion Event as the success path, so _getNetworkDone alone
 * does not tell the two outcomes apart.
 */
package com.calberio.menu.settings.general

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.Event

internal class SettingsViewModelUpdateGetNetworkClosure1x3(
    private val viewModel: SettingsViewModel
) : suspend (Result.Error) -> Unit {

    override suspend fun invoke(result: Result.Error) {
        viewModel._getNetworkDone.value = Event(Unit)
    }
}
