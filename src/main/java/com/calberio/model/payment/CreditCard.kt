/*
 * Holds one payment card's details as an immutable value; ccv and brand may be null.
 */
package com.calberio.model.payment

data class CreditCard(
    val id: Int,
    val cardNumber: String,
    val cardAlias: String,
    val expirationDate: String,
    val ccv: String?,
    val brand: String?
)
