package com.calberio.webservice.route.data

import com.google.gson.annotations.SerializedName

/**
 * A key figure of the journeys report: [type] is KPI_TYPE_NUMBER, KPI_TYPE_COST or KPI_TYPE_CO2, and [subKpi]
 * holds the car figures (KPI_TYPE_CAR_CO2, KPI_TYPE_CAR_COST) it compares to.
 */
data class KpiResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("subKpi") val subKpi: List<SubKpiResponse> = emptyList(),
) {
    data class SubKpiResponse(
        @SerializedName("type") val type: String? = null,
        @SerializedName("value") val value: String? = null,
    )
}
