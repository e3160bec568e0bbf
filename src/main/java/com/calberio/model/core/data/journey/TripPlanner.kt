package com.calberio.model.core.data.journey

import com.calberio.model.core.data.transport.Modes

/**
 * The journey preferences of the user.
 */
data class TripPlanner(
    val bikeProfile: Profile = Profile.NORMAL,
    val walkProfile: Profile = Profile.NORMAL,
    val wheelchairAccessible: Boolean = false,
    val excludedModes: List<Modes> = emptyList()
) {
    /** A speed profile (walking or cycling), [id] being its server id. */
    enum class Profile(val id: Int) {
        SLOW(1),
        NORMAL(2),
        FAST(3)
    }
}
