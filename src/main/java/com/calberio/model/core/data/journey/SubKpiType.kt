/*
 * Enumerates two car sub-KPI kinds: one for CO2 and one for price.
 */
package com.calberio.model.core.data.journey

enum class SubKpiType {
    CAR_CO2,
    CAR_PRICE
}
