package com.calberio.model.authentication.data.user

/**
 * The signed-in user.
 */
sealed class UserInfo {
    abstract val email: String

    /** The user's profile. */
    data class Default(
        override val email: String,
        val phone: String?,
        val firstName: String?,
        val lastName: String?,
        val birthdate: String?
    ) : UserInfo()

    /** The user as the ride-sharing (legacy) screens know it. */
    data class RideSharing(
        override val email: String,
        val id: String,
        val alias: String?,
        val imageUrl: String?,
        /** The id of the community that the user belongs to. */
        val community: String? = null
    ) : UserInfo()
}
