/*
 * Enumerates three KPI kinds, NUMBER, COST and CO2, as fixed constants.
 */
package com.calberio.model.core.data.journey

enum class KpiType {
    NUMBER,
    COST,
    CO2
}
