/*
 * Suspending fetch of the app network through the view model's repository. The response is
 * returned as Result.Success, and any thrown Exception is returned as Result.Error instead of
 * propagating.
 */
package com.calberio.menu.settings.general

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.sharedextensions.fresh

internal class SettingsViewModelUpdateGetNetworkClosure1x1(
    private val viewModel: SettingsViewModel
) : suspend () -> Result<AppNetwork> {

    override suspend fun invoke(): Result<AppNetwork> {
        return try {
            val response = viewModel.networkRepo.getNetwork().fresh()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
