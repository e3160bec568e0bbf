package com.calberio.model.authentication.data.user

/** The postal address of the user. */
data class UserAdress(
    val street: String,
    val postalCode: String,
    val city: String,
    val country: String?
)
