/*
 * Gets the current network's plan list from the v3 service, converting it with toPlanInfos, and
 * downloads a single plan file with a plain GET on its url. The download runs on the IO
 * dispatcher. It reports HTTP failures and exceptions as Result.Error instead of throwing, except
 * for coroutine cancellation.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.util.networkCall
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The network plans: their list from InstantCore, their files from wherever they are hosted, through
 * [publicOkHttpClient] (the client without the app's tokens).
 */
class RemoteNetworkPlanDataSource(
    private val coreServiceV3: InstantCoreServiceV3,
    val appNetworkManager: AppNetworkManager,
    private val publicOkHttpClient: OkHttpClient
) {

    suspend fun getNetworkMaps(): Result<List<PlanInfo>> =
        networkCall { coreServiceV3.getNetworkMaps(appNetworkManager.id) }.map { it.toPlanInfos() }

    suspend fun getPlanBytes(plan: PlanInfo.Plan): Result<ByteArray> = withContext(Dispatchers.IO) {
        try {
            // A malformed url makes Request.Builder throw, which the general catch below turns
            // into Result.Error; use closes the response even when bytes() throws.
            publicOkHttpClient.newCall(Request.Builder().url(plan.url).build()).execute().use { response ->
                val body = response.body
                // A 3xx that OkHttp did not follow, or any 4xx or 5xx, counts as a failure here.
                if (response.isSuccessful && body != null) {
                    Result.Success(body.bytes())
                } else {
                    // For example, a 404 becomes an IOException naming the url and HTTP 404.
                    Result.Error(IOException("Cannot download the plan ${plan.url}: HTTP ${response.code}"))
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller still cancels; otherwise the general catch
            // below would swallow it.
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Cannot download the plan %s", plan.url)
            Result.Error(e)
        }
    }
}
