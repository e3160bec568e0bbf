package com.calberio.repository.core.data.transport.networkplans

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.sdk.data.commons.createJsonConverterFactory
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The plans list, kept in the transport database, and the plan files, kept in a folder (the location) that the
 * caller picks. A file is named after its url and its last change, so that a changed plan is downloaded again.
 */
class LocalNetworkPlanDataSource(
    transportDatabase: TransportDatabase
) {
    private val dao = transportDatabase.networkPlanDao()
    private val gson = createJsonConverterFactory()

    /** The saved plans; null while none are saved. */
    fun getNetworkMaps(): Flow<Result<List<PlanInfo>>?> = dao.observeAll().map { entities ->
        if (entities.isEmpty()) {
            null
        } else {
            Result.Success(entities.mapNotNull {
                try {
                    gson.fromJson(it.planInfo, PlanInfo::class.java)
                } catch (e: Exception) {
                    Timber.parser(PlanInfo::class.simpleName ?: "Unknown", it.planInfo, e)
                    null
                }
            })
        }
    }

    suspend fun write(plans: List<PlanInfo>) {
        dao.replaceAll(plans.mapIndexed { index, plan -> NetworkPlanEntity(position = index, planInfo = gson.toJson(plan)) })
    }

    suspend fun deleteAll() {
        dao.deleteAll()
    }

    /** The file of this plan version in [location] (it may not exist yet). */
    fun getFileForPlan(location: String, url: String, lastModifiedAt: Long?): File =
        File(location, fileName(url, lastModifiedAt))

    /** The file of this plan version, when it was downloaded. */
    fun loadPlan(location: String, url: String, lastModifiedAt: Long?): Result<File> {
        val file = getFileForPlan(location, url, lastModifiedAt)
        return if (file.isFile && file.length() > 0) Result.Success(file) else Result.Error(FileNotFoundException(file.path))
    }

    /** Saves the downloaded plan, replacing its older versions. */
    suspend fun savePlanBytes(location: String, url: String, lastModifiedAt: Long?, bytes: ByteArray) =
        withContext(Dispatchers.IO) {
            val folder = File(location).apply { mkdirs() }
            val prefix = filePrefix(url)
            folder.listFiles { file -> file.name.startsWith(prefix) }?.forEach { it.delete() }
            getFileForPlan(location, url, lastModifiedAt).writeBytes(bytes)
        }

    suspend fun deleteAllFiles(location: String) {
        withContext(Dispatchers.IO) {
            File(location).listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    private fun filePrefix(url: String) = "plan_${url.hashCode().toUInt()}_"

    private fun fileName(url: String, lastModifiedAt: Long?): String {
        val extension = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        return filePrefix(url) + (lastModifiedAt ?: 0L) + if (extension.isEmpty()) "" else ".$extension"
    }
}
