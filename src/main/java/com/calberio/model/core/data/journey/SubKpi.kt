package com.calberio.model.core.data.journey

/** The car figure a [Kpi] compares to. */
data class SubKpi(
    val type: SubKpiType,
    val value: String
)
