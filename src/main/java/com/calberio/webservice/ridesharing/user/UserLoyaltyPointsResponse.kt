/*
 * Loyalty data read from JSON; a key absent from the payload leaves its field null.
 */
package com.calberio.webservice.ridesharing.user

import com.google.gson.annotations.SerializedName

data class UserLoyaltyPointsResponse(
    @SerializedName("points")
    val points: Int? = null,
    @SerializedName("loyaltyStatus")
    val status: String? = null,
)
