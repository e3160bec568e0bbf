package com.calberio.instantbase.model.communities

/** A community of users (a company, a school) that a user joins, freely when [isOpen], else with a code sent to [membershipRule]'s address. */
data class Community(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val membershipRule: String?,
    val isOpen: Boolean
)
