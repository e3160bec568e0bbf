/*
 * Runs journey searches per result tab and publishes each tab's latest Result through one
 * StateFlow map. The avoided lines and stops are stored as JSON lists in SharedPreferences. A
 * search first removes its tab's entry, so observers see null while it runs, then stores the
 * outcome, success or error alike. Each avoid-list change reads the whole list, edits it and
 * writes it back.
 */
package com.calberio.repository.journey.data

import android.content.SharedPreferences
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.route.data.toGroupsContainer
import com.calberio.webservice.route.data.toJourneyRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The journeys of the route screen: the last search of each result tab ([mode] is the tab's name), kept for the
 * tabs to read, and the lines and stop areas the user avoids (kept in the preferences).
 */
class JourneyRepository(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
    private val preferences: SharedPreferences
) {
    private val gson = Gson()
    /**
     * Keyed by tab mode; a missing key means there is no result yet or a search is running.
     */
    private val journeys = MutableStateFlow<Map<String, Result<JourneyGroupsContainer>>>(emptyMap())

    /** The journey whose roadmap shows. */
    var roadmapJourney: Journey? = null

    /** The last result of the tab [mode]; null while none is there (a search going on). */
    fun getJourney(mode: String): Flow<Result<JourneyGroupsContainer>?> = journeys.map { it[mode] }

    suspend fun requestJourney(mode: String, parameters: JourneyRequest): Result<JourneyGroupsContainer> {
        // Clearing the entry first lets getJourney emit null as a loading state for this tab only,
        // while other tabs keep their results.
        journeys.update { it - mode }
        // A request missing either end fails at once with no network call, and that error is still
        // published for the tab.
        val result = if (parameters.from == null || parameters.to == null) {
            Result.Error(IllegalArgumentException("A journey needs a departure and an arrival"))
        } else {
            networkCall {
                // The mode string and the current network id go to the service, and the current
                // network's brands are used to convert the result groups.
                service.searchJourneys(appNetworkManager.id, mode, parameters.toJourneyRequest())
            }.map { it.toGroupsContainer(appNetworkManager.network.brands) }
        }
        // When two searches overlap on the same mode, the one that finishes last leaves its result
        // in the map.
        journeys.update { it + (mode to result) }
        return result
    }

    suspend fun getAvoidLines(): List<AvoidLine> = read(KEY_AVOIDED_LINES)

    suspend fun getAvoidedStops(): List<AvoidStop> = read(KEY_AVOIDED_STOPS)

    /**
     * Dropping entries with the same id first keeps ids unique: a re-added line replaces its old
     * entry and moves to the end, so [a, b] plus a gives [b, a].
     */
    suspend fun addAvoidedLine(line: AvoidLine) =
        write(KEY_AVOIDED_LINES, getAvoidLines().filter { it.id != line.id } + line)

    suspend fun addAvoidedStop(stop: AvoidStop) =
        write(KEY_AVOIDED_STOPS, getAvoidedStops().filter { it.id != stop.id } + stop)

    /**
     * Removing an id that is not in the list rewrites the list unchanged.
     */
    suspend fun removeAvoidedLine(id: String) = write(KEY_AVOIDED_LINES, getAvoidLines().filter { it.id != id })

    suspend fun removeAvoidedStop(id: String) = write(KEY_AVOIDED_STOPS, getAvoidedStops().filter { it.id != id })

    /**
     * A missing key gives an empty list. The function is inline with a reified T, so the TypeToken
     * carries the real element type to Gson.
     */
    private inline fun <reified T> read(key: String): List<T> =
        preferences.getString(key, null)?.let { gson.fromJson<List<T>>(it, object : TypeToken<List<T>>() {}.type) }
            ?: emptyList()

    private fun write(key: String, items: List<Any>) {
        // apply() writes to disk asynchronously, but later reads in the same process see the new
        // value at once.
        preferences.edit().putString(key, gson.toJson(items)).apply()
    }

    private companion object {
        /**
         * Lists already stored are found only under these exact keys.
         */
        const val KEY_AVOIDED_LINES = "route_avoided_lines"
        const val KEY_AVOIDED_STOPS = "route_avoided_stops"
    }
}
