package com.`is`.android.data.user.model

/** The state of the user's identity document (KYC) as InstantUser gives it: NotSent, Pending, Validated or Refused. */
data class KycResponse(val status: String?)

typealias UserDocumentStatus = com.calberio.model.authentication.data.profile.UserDocumentStatus

/** A state that this app doesn't know is taken as a document not sent: the user is asked to send one. */
fun KycResponse.toUserDocumentStatus(): UserDocumentStatus = when (status) {
    "Pending" -> UserDocumentStatus.PENDING
    "Validated" -> UserDocumentStatus.VALIDATED
    "Refused" -> UserDocumentStatus.REFUSED
    else -> UserDocumentStatus.NOT_SENT
}
