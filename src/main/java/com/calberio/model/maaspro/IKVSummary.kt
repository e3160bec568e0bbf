/*
 * Holds one year's refund, distance, CO2 savings, trip and declaration totals.
 */
package com.calberio.model.maaspro

data class IKVSummary(
		val year: Int,
		val refundedInCents: Int,
		val refundedCurrencyCode: CurrencyCode,
		val distanceInKm: Int,
		val gCo2Saved: Int,
		val tripCount: Int,
		val declarationCount: Int,
)
