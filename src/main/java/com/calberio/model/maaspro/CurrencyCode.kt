package com.calberio.model.maaspro

/** An ISO 4217 currency code (e.g. "EUR"). */
typealias CurrencyCode = String
