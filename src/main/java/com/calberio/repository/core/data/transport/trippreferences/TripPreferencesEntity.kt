package com.calberio.repository.core.data.transport.trippreferences

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The user's trip planner settings, one row ([ID]), kept as the JSON of the TripPlanner. */
@Entity(tableName = "trip_preferences")
data class TripPreferencesEntity(
    @PrimaryKey val id: Int = ID,
    val tripPlanner: String
) {
    companion object {
        const val ID = 0
    }
}
