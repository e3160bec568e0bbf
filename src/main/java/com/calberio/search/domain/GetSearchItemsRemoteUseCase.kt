package com.calberio.search.domain

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.toSearchPlace

/**
 * The places of the server matching the typed text, after the [localItems] already shown (favourites and recent
 * places matching it): a place already among them is not shown twice; nothing found at all gives the no-result item.
 */
class GetSearchItemsRemoteUseCase(
    private val placeRepository: PlaceRepository,
    private val resources: Resources,
    private val appNetworkManager: AppNetworkManager
) {

    suspend operator fun invoke(localItems: List<SearchItem>, searchText: String): Result<List<SearchItem>> {
        val places = when (val result = placeRepository.searchPlaces(searchText)) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }
        val localIds = localItems.filterIsInstance<SearchItem.Place>().map { it.id }.toSet()
        // Only the modes that the network runs get an icon
        val networkModes = appNetworkManager.network.modes
        val serverItems = places
            .filterNot { it.id in localIds }
            .take(resources.getInteger(R.integer.search_server_results_max))
            .mapNotNull { place -> place.toSearchPlace()?.let { it.copy(modes = it.modes.filter(networkModes::contains)) } }

        return Result.Success(
            when {
                serverItems.isNotEmpty() -> localItems + SearchItem.Header(id = "ServerHeader", title = R.string.search_results) + serverItems
                localItems.none { it is SearchItem.Place } -> localItems + SearchItem.NoResult
                else -> localItems
            }
        )
    }
}
