package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * The disruption summary of a line: its worst category and criticity, and links to its current and future disruptions.
 */
data class DisruptionListInfoResponse(
    @SerializedName("category") val category: String? = null,
    @SerializedName("criticity") val criticity: String? = null,
    @SerializedName("currents") val currents: List<DisruptionLink> = emptyList(),
    @SerializedName("futures") val futures: List<DisruptionLink> = emptyList(),
    @SerializedName("groupedFutures") val groupedFutures: List<DisruptionGroup> = emptyList(),
)

data class DisruptionLink(
    @SerializedName("id") val id: String? = null,
)

data class DisruptionGroup(
    @SerializedName("label") val label: String? = null,
    @SerializedName("disruptionLinks") val disruptionLinks: List<DisruptionLink> = emptyList(),
)
