/*
 * Revalidates the user's saved places, recent searches, favorite lines and avoided lines in a
 * background coroutine worker, then applies what the check returns. doWork first deletes favorite
 * lines whose ids match a configured deprecated pattern. It then builds one CheckDataRequest from
 * favorite places, schedules that have a stop area, parsed search history, favorite lines and
 * avoided lines. Returned places refresh favorites and the matching history entries, and returned
 * lines flagged for deletion are removed everywhere. doWork returns success whenever these steps
 * finish without throwing, including when the check yields nothing.
 */
package com.`is`.android.views

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calberio.feature.interop.search.GetSearchHistoryUseCase
import com.calberio.feature.interop.search.UpdateSearchHistoryUseCase
import com.calberio.instantbase.model.Place
import com.calberio.instantbase.model.poi.POI
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.place.CheckPlacePoi
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.webservice.core.data.CheckDataItem
import com.calberio.webservice.core.data.CheckDataRequest
import com.calberio.webservice.core.data.CheckDataRequestItem
import com.`is`.android.R
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.domain.checkdata.toCheckPlaceRequestItem
import com.`is`.android.domain.checkdata.toPlace
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.deleteFavoriteLine
import com.`is`.android.domain.favorites.getFavLines
import com.`is`.android.domain.favorites.getFavPlaces
import com.`is`.android.domain.favorites.getFavSchedules
import com.`is`.android.domain.favorites.updateFavoritesAfterCheckPlaces
import com.`is`.android.domain.network.location.createNewPlace
import com.`is`.android.domain.usecases.CheckDataUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CheckDataWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context,
    params), KoinComponent {

    val useCase: CheckDataUseCase by inject()
    val journeyRepository: JourneyRepository by inject()
    val favoritesManager: FavoritesManager by inject()
    private val searchHistory: GetSearchHistoryUseCase by inject()
    private val updateSearchHistory: UpdateSearchHistoryUseCase by inject()
    /**
     * Reading this property runs its lazy initializer once per worker instance; injectFeatures
     * does that read before any other step.
     */
    val loadFeatures: Unit by lazy(CheckDataWorkerLoadFeaturesClosure2)

    override suspend fun doWork(): Result {
        injectFeatures()
        // Runs before checkData, so the later fetchFavoriteLines reads favorites after the
        // deprecated lines have been deleted.
        removeLinesWithObsoleteIds()
        checkData()
        return Result.success()
    }

    private fun injectFeatures() {
        loadFeatures
    }

    private suspend fun checkData() {

        val recentSearchPlaces = fetchRecentSearchPlaces()
        val favoritePlaces = fetchFavorites().toMutableList()
        // Recent searches share the request list with favorites, but recentSearchPlaces is kept
        // separately so the response can be matched back to history entries by id.
        favoritePlaces += recentSearchPlaces.map { it.toCheckPlaceRequestItem() }
        val favoriteLines = fetchFavoriteLines().toMutableList()

        // An avoided line that fails conversion is logged and skipped, so one bad entry does not
        // abort the job.
        favoriteLines += journeyRepository.getAvoidLines().mapNotNull {
            try {
                it.toCheckPlaceRequestItem()
            } catch (error: Exception) {
                Timber.parser(AvoidLine::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        }

        // With nothing to check, no request is made and nothing is updated.
        if (favoritePlaces.isEmpty() && favoriteLines.isEmpty()) {
            return
        }

        val checkDataResponse =
            useCase(CheckDataRequest(favoritePlaces, favoriteLines))

        when {
            // A null or empty response is only logged, so favorites and history are left
            // unchanged.
            checkDataResponse.isNullOrEmpty() -> {
                Timber.d("error getting CheckData response")
            }

            else -> {
                val places =
                    checkDataResponse.filterIsInstance<CheckDataItem.Place>().map { it.toPlace() }
                updateFavorites(places)
                updateRecentSearchPlaces(recentSearchPlaces, places)
                // Only lines whose toDelete is exactly true are acted on; a null flag keeps the
                // line. Each flagged id is removed from favorites and avoided lines, and its alert
                // subscription is dropped.
                checkDataResponse.filterIsInstance<CheckDataItem.Line>()
                    .filter { it.toDelete == true }.onEach {
                        deleteFavoriteLine(it.id)
                        journeyRepository.removeAvoidedLine(it.id)
                        unsubscribeFromLine(it.id)
                    }
            }
        }
    }

    fun unsubscribeFromLine(lineId: String) {
        // When neither alerting nor line monitoring is enabled, this does nothing.
        if (AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines()) {
            AlertingCompat.removeSubscriptionForLineId(
                lineId,
                successCallback = CheckDataWorkerUnsubscribeFromLineClosure,
                failureCallback = CheckDataWorkerUnsubscribeFromLineClosure2
            )
        }
    }

    suspend fun fetchRecentSearchPlaces(): List<Place> {
        // History entries that cannot be turned into a POI are logged and dropped, so the result
        // can be shorter than the history.
        return searchHistory().mapNotNull {
            try {
                val poi = POI.fromNewPoi(it)
                POI.setPlaceType(poi)
                poi.data
            } catch (error: Exception) {
                Timber.parser(Poi::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        }
    }

    private fun fetchFavorites(): List<CheckDataRequestItem.Place> {
        val favoritesPlaces = favoritesManager.getFavPlaces().map { it.toCheckPlaceRequestItem() }.toMutableList()
        // Schedules without a stop area are left out of the request.
        favoritesPlaces += favoritesManager.getFavSchedules().filter { it.stopArea != null }
            .map { it.toCheckPlaceRequestItem() }
        return favoritesPlaces
    }

    private fun fetchFavoriteLines(): List<CheckDataRequestItem.Line> {
        return favoritesManager.getFavLines().map { it.toCheckPlaceRequestItem() }.toMutableList()
    }

    // Drops favorite lines whose id matches the configured deprecated pattern
    private suspend fun removeLinesWithObsoleteIds() {
        val deprecatedLinePattern =
            context.resources.getString(R.string.deprecated_line_name_pattern)
        // Both the flag and a non-blank pattern are required. Regex.matches needs the whole id to
        // match: the pattern "old.*" matches "old42" but not "x-old42".
        if (context.resources.getBoolean(R.bool.clear_favorites_and_migrate_lines_from_alerting) && deprecatedLinePattern.isNotBlank()) {
            favoritesManager.getFavLines().filter {
                Regex(deprecatedLinePattern).matches(it.id)
            }.forEach { line ->
                deleteFavoriteLine(line.id)
                journeyRepository.removeAvoidedLine(line.id)
                unsubscribeFromLine(line.id)
            }
        }
    }

    suspend fun updateRecentItems(newSearchPlaces: List<CheckPlacePoi>) {
        updateSearchHistory(newSearchPlaces)
    }

    private fun updateFavorites(places: List<Place>) {
        favoritesManager.updateFavoritesAfterCheckPlaces(places)
    }

    private fun deleteFavoriteLine(lineId: String) {
        favoritesManager.deleteFavoriteLine(lineId)
    }

    private suspend fun updateRecentSearchPlaces(
        oldPlaces: List<Place>,
        newPlaces: List<Place>,
    ) {
        // Each old entry is paired with the response place that has the same id. When none exists,
        // new!! throws, and the same happens when createNewPlace returns null. The entry is then
        // logged and skipped, so only matched entries are passed on.
        val newItems = oldPlaces.mapNotNull { old ->
            try {
                val new = newPlaces.firstOrNull { it.id == old.id }
                // The previous POI is given the old place's id, so each pair carries the original
                // entry's identity next to its refreshed version.
                val previousPoi = POI(old).toNewPoi().apply { id = old.id }
                val newPoi = POI(old.createNewPlace(new!!)!!).toNewPoi()
                CheckPlacePoi(newPoi, previousPoi)
            } catch (error: Exception) {
                Timber.parser(Place::class.simpleName ?: "Unknown", old, Exception(error))
                null
            }
        }
        updateRecentItems(newItems)
    }
}
