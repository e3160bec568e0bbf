/*
 * Store key for price tables; data class equality compares both ids.
 */
package com.calberio.feature.interop.maas.pricetable

data class PriceTableQuery(
    val operatorId: String,
    val vehicleId: String,
)
