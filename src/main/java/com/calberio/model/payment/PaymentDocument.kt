package com.calberio.model.payment

/** A document the user sent for payments and expenses, and where its check stands. */
data class PaymentDocument(
    val type: PaymentDocumentType,
    val status: PaymentDocumentStatus
)
