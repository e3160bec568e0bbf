/*
 * Models a balanced SOP: its remaining balance, and a configuration of amount, currency, yearly or
 * monthly refresh and expiry. A nested transaction record holds a credit or debit with its date,
 * plus an optional expiry and comment.
 */
package com.calberio.model.maaspro

import java.util.Date

data class BalancedSOPDetails(
        val id: SubscriptionOfferId,
        val name: String,
        val balanceLeftInCents: Int,
        val currencyCode: CurrencyCode,
        val configuration: Configuration,
) {

    data class Configuration(
            val amountInCents: Int,
            val currencyCode: CurrencyCode,
            val frequency: RefreshRate,
            val expiry: Int,
    ) {

        enum class RefreshRate {
            Yearly,
            Monthly,
        }
    }

    data class Transaction(
            val type: Type,
            val amountInCents: Int,
            val date: Date,
            val expiresAt: Date? = null,
            val comment: String? = null
    ) {

        enum class Type {
            Credit,
            Debit
        }
    }
}
