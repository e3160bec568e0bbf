package com.calberio.repository.core.data.transport.trippreferences

import com.calberio.model.core.data.journey.TripPlanner
import kotlinx.coroutines.flow.Flow

/** The user's trip planner settings (excluded modes, speeds, ...) kept on the device. */
interface TripPreferences {

    /** The saved settings, and each change of them; null while the user has saved none. */
    val tripPlanner: Flow<TripPlanner?>

    suspend fun updateTripPlanner(tripPlanner: TripPlanner)

    suspend fun clear()
}
