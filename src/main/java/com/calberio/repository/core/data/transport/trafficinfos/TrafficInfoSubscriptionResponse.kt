package com.calberio.repository.core.data.transport.trafficinfos

import com.calberio.log.Timber
import com.google.gson.annotations.SerializedName

/** A road traffic alert subscription as the server sends it. */
data class TrafficInfoSubscriptionResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = null
)

/** The change of a subscription's state sent to the server. */
data class TrafficInfoSubscriptionRequest(
    @SerializedName("enabled")
    val enabled: Boolean
)

fun TrafficInfoSubscriptionResponse.toTrafficInfoSubscription(): TrafficInfoSubscription =
    TrafficInfoSubscription(
        id = id!!,
        name = name!!,
        address = address,
        enabled = enabled ?: false
    )

/** The subscriptions that can be read; the others are logged and skipped. */
fun List<TrafficInfoSubscriptionResponse>.toTrafficInfoSubscriptions(): List<TrafficInfoSubscription> = mapNotNull {
    try {
        it.toTrafficInfoSubscription()
    } catch (e: Exception) {
        Timber.parser(TrafficInfoSubscriptionResponse::class.simpleName ?: "Unknown", it, Exception(e))
        null
    }
}
