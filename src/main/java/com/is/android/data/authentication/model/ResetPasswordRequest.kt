package com.`is`.android.data.authentication.model

/** The new [password] of a user, with the [token] of the password reset e-mail. */
data class ResetPasswordRequest(val password: String, val token: String)
