package com.calberio.model.core.data.journey

/**
 * A key figure of the journeys report (a count, a cost or a CO2 saving), with the car figure it compares to.
 */
data class Kpi(
    val type: KpiType,
    val title: String,
    val value: String,
    val unit: String,
    val subKpi: SubKpi?
)
