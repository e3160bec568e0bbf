/*
 * Keeps the trip planner settings as a JSON string in a single Room row. A save serializes the
 * whole TripPlanner and overwrites that row, and the observed flow parses the row back on each
 * emission.
 */
package com.calberio.repository.core.data.transport.trippreferences

import com.calberio.log.Timber
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.sdk.data.commons.createJsonConverterFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultTripPreferences(
    transportDatabase: TransportDatabase
) : TripPreferences {

    private val dao = transportDatabase.tripPreferencesDao()
    private val gson = createJsonConverterFactory()

    /**
     * Each emission of the row is parsed. No row gives null, and JSON that cannot be parsed is
     * logged and also gives null, so subscribers cannot tell the two cases apart.
     */
    override val tripPlanner: Flow<TripPlanner?> = dao.observe().map { entity ->
        entity?.let {
            try {
                gson.fromJson(it.tripPlanner, TripPlanner::class.java)
            } catch (e: Exception) {
                Timber.parser(TripPlanner::class.simpleName ?: "Unknown", it.tripPlanner, e)
                null
            }
        }
    }

    override suspend fun updateTripPlanner(tripPlanner: TripPlanner) {
        // The entity's default id sends every save to the same row, which the DAO's REPLACE
        // strategy overwrites.
        dao.save(TripPreferencesEntity(tripPlanner = gson.toJson(tripPlanner)))
    }

    override suspend fun clear() {
        // Removing the row makes tripPlanner emit null again.
        dao.deleteAll()
    }
}
