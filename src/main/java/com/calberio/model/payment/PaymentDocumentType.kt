package com.calberio.model.payment

/** The documents the user sends for payments and expenses. */
enum class PaymentDocumentType {
    IBAN,
    IDENTITY_PROOF
}
