/*
 * Pairs a user's loyalty points with one of three registration states.
 */
package com.calberio.model.authentication.data.user

data class UserLoyaltyStatus(
    val points: Int,
    val status: LoyaltyStatus
) {
    enum class LoyaltyStatus { REGISTERED, NOT_REGISTERED, NOT_VALIDATED }
}
