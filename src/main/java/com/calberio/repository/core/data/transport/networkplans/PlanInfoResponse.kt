package com.calberio.repository.core.data.transport.networkplans

import com.calberio.log.Timber
import com.calberio.model.core.data.plans.PlanInfo
import com.google.gson.annotations.SerializedName

/** A group of network plans of one source, as the server lists them. */
data class PlanInfoResponse(
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("plans")
    val plans: List<PlanResponse> = emptyList()
) {
    /** A plan file; [lastModifiedAt] in milliseconds, [size] in bytes. */
    data class PlanResponse(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("lastModifiedAt")
        val lastModifiedAt: Long? = null,
        @SerializedName("size")
        val size: Long? = null
    )
}

fun PlanInfoResponse.toPlanInfo(): PlanInfo = PlanInfo(
    source = PlanInfo.Source.valueOf(source!!),
    code = code,
    plans = plans.mapNotNull {
        try {
            it.toPlan()
        } catch (e: Exception) {
            Timber.parser(PlanInfoResponse.PlanResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
)

fun PlanInfoResponse.PlanResponse.toPlan(): PlanInfo.Plan = PlanInfo.Plan(
    url = url!!,
    name = name ?: url.substringAfterLast('/'),
    lastModifiedAt = lastModifiedAt,
    sizeInMb = size?.let { it / BYTES_PER_MB }
)

/** The groups that can be read; the others are logged and skipped. */
fun List<PlanInfoResponse>.toPlanInfos(): List<PlanInfo> = mapNotNull {
    try {
        it.toPlanInfo()
    } catch (e: Exception) {
        Timber.parser(PlanInfoResponse::class.simpleName ?: "Unknown", it, Exception(e))
        null
    }
}

private const val BYTES_PER_MB = 1_000_000.0
