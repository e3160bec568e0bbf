/*
 * Maps loyalty data to the model. Null points become 0 and a null status becomes REGISTERED. A
 * status text with no matching constant makes valueOf throw.
 */
@file:JvmName("UserLoyaltyPointsResponseKt")

package com.calberio.webservice.ridesharing.user

import com.calberio.model.authentication.data.user.UserLoyaltyStatus

internal fun UserLoyaltyPointsResponse.toUserLoyaltyStatus(): UserLoyaltyStatus {
    return UserLoyaltyStatus(
        points = this.points ?: 0,
        status = this.status
            ?.let { status -> UserLoyaltyStatus.LoyaltyStatus.valueOf(status) }
            ?: UserLoyaltyStatus.LoyaltyStatus.REGISTERED,
    )
}
