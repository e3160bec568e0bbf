package com.calberio.model.maaspro

/**
 * The kind of a [SourceOfPayment]: a balance credited by the company, or a payment card.
 */
enum class SourceOfPaymentType {
    BALANCE,
    CREDIT_CARD
}
