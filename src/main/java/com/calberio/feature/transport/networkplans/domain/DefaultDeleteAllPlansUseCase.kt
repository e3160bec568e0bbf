package com.calberio.feature.transport.networkplans.domain

import android.content.Context
import android.content.SharedPreferences
import com.calberio.feature.interop.transport.DeleteAllPlansUseCase
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository

/** Deletes the downloaded plan files and the plans list kept on the device (the plans keep nothing in [preferences]). */
class DefaultDeleteAllPlansUseCase(
    private val context: Context,
    private val networkPlanRepository: NetworkPlanRepository,
    @Suppress("UNUSED_PARAMETER") preferences: SharedPreferences
) : DeleteAllPlansUseCase {

    override suspend fun invoke() {
        networkPlanRepository.deleteAllMapsLocally(context.planFilesLocation())
        networkPlanRepository.maps.clearAll()
    }
}
