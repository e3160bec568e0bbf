package com.calberio.model.authentication.data

/**
 * What a social login knows of a user who has no account yet: the fields to fill the registration with.
 */
data class RegisterUser(
    val email: String?,
    val firstName: String?,
    val lastName: String?
)
