/*
 * toUserInfo keeps the personal details, and toRideSharingUser keeps the id, alias, image and
 * community. Each form drops the other's fields, and email is in both.
 */
package com.`is`.android.data.user.model

import com.calberio.model.authentication.data.user.UserInfo

/** The user's profile as InstantUser gives it. */
data class UserResponse(
    val id: String,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val birthdate: String?,
    val alias: String?,
    val imageUrl: String?,
    val community: String? = null
)

fun UserResponse.toUserInfo() = UserInfo.Default(email, phone, firstName, lastName, birthdate)

fun UserResponse.toRideSharingUser() = UserInfo.RideSharing(email, id, alias, imageUrl, community)
