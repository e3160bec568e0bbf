/*
 * Describes one price table row: a display name plus optional amount, currency, price text and
 * unit.
 */
package com.calberio.model.maas.data.pricetable

import com.calberio.model.core.data.type.StringResource

data class PriceTableEntry(
        val displayNameRes: String,
        val amountInCents: Int?,
        val currencyCode: CurrencyCode?,
        val priceText: StringResource?,
        val priceUnit: String?
)
