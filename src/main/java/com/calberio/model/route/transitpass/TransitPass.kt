package com.calberio.model.route.transitpass

/** A transit pass (subscription) the user may hold; [activated] when he holds it. */
data class TransitPass(
    val id: String,
    val activated: Boolean,
    val informationLink: String?,
    val name: String?,
    val mode: String?,
    val operatorId: String?
)
