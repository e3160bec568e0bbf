package com.calberio.model.maas.data.pricetable

/** An ISO 4217 currency code (e.g. "EUR"). */
typealias CurrencyCode = String
