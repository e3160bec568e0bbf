package com.calberio.feature.transport.networkplans.domain

import android.content.Context
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.networkplans.MapFileQuery
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.dropbox.android.external.store4.get
import java.io.File
import kotlinx.coroutines.CancellationException

/** The file of a plan on the device, downloaded first when the device does not have its last version. */
class GetPlanDataUseCase(private val networkPlanRepository: NetworkPlanRepository) {

    suspend operator fun invoke(location: String, plan: Plan): Result<File> = try {
        networkPlanRepository.mapFile.get(
            MapFileQuery(location, PlanInfo.Plan(plan.url, plan.label, plan.lastModifiedAt, plan.sizeInMb, plan.savedFileName))
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }
}

/** The folder of the downloaded plans. */
fun Context.planFilesLocation(): String = File(filesDir, "plans").path
