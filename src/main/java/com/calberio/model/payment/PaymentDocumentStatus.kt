package com.calberio.model.payment

/** The state of a payment document: not sent, being checked, accepted or refused. */
enum class PaymentDocumentStatus {
    EMPTY,
    PENDING,
    OK,
    REFUSED
}
