package com.calberio.model.maaspro

import java.util.Date

/**
 * An entry of the expense history.
 *
 * @property count count of driving expenses.
 * @property distance accumulated distance of driving expenses.
 */
data class IKVExpenseHistory(
		val date: Date,
		val distance: Double,
		val count: Int,
		val amountInCents: Int,
		val currencyCode: CurrencyCode,
		val status: String
)
