/*
 * Holds one payment source's identity, type, name and optional balance details.
 */
package com.calberio.model.maaspro

data class SourceOfPayment(
    val id: String,
    val type: SourceOfPaymentType,
    val name: String,
    val balance: Int?,
    val currency: String?,
    val internalType: String?,
)
