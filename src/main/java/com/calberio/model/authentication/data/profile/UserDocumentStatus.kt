package com.calberio.model.authentication.data.profile

/** The state of the identity document (KYC) of the user. */
enum class UserDocumentStatus {
    NOT_SENT,
    PENDING,
    VALIDATED,
    REFUSED
}
