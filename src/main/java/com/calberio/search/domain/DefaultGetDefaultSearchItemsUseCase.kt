/*
 * Builds the default search list: a favorites section followed by a recent-places section, each
 * headed by a SearchItem.Header and narrowed by a case-insensitive text filter. invoke fetches
 * both lists from PlaceRepository, cached or fresh, and maps favorites first. It then hands the
 * favorite items already built to the recent mapping, so a recent place with the same id is left
 * out. The hasNewFavoritePlaces flag is stored in a field at the start of each call and read by
 * the name and description helpers while favorites are mapped, so it must be set before mapping
 * begins.
 */
package com.calberio.search.domain

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.toSearchPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

class DefaultGetDefaultSearchItemsUseCase(
    private val placeRepository: PlaceRepository,
) : GetDefaultSearchItemsUseCase {

    /**
     * Overwritten by every invoke call; selects whether all favorites use the label-first name and
     * description, or only home and work ones do.
     */
    private var hasNewFavoritePlaces: Boolean = false

    override suspend fun invoke(
        filter: String?,
        cached: Boolean,
        hasNewFavoritePlaces: Boolean,
    ): Result<List<SearchItem>> {
        this.hasNewFavoritePlaces = hasNewFavoritePlaces

        val searchItemList = mutableListOf<SearchItem>()

        (if (cached) placeRepository.getCachedFavoriteItems() else placeRepository.getFavoriteItems()).let {
            // A failed fetch is skipped without error, so only that section is missing from the
            // result.
            if (it is Result.Success) {
                searchItemList += favoriteToSearchItems(it.data, filter)
            }
        }

        (if (cached) placeRepository.getCachedRecentPlaceItems() else placeRepository.getRecentPlaceItems()).let {
            if (it is Result.Success) {
                // Passing the favorites built so far lets recentToSearchItems drop recent places
                // that are already listed as favorites.
                searchItemList += recentToSearchItems(it.data, filter, searchItemList)
            }
        }

        // Always a Success; if both fetches fail, the list is empty.
        return Result.Success(searchItemList.toList())
    }

    private fun favoriteToSearchItems(
        favoritePlaces: List<IFavoritePlace<Any>>,
        filter: String? = null,
    ): List<SearchItem> {
        val searchItemList = mutableListOf<SearchItem>()
        // The header is added only when at least one favorite passes the label filter, so an empty
        // section shows no header.
        filterList((favoritePlaces), filter).takeIf(List<*>::isNotEmpty)?.let { filteredList ->

            searchItemList += SearchItem.Header(
                id = "FavoriteHeader",
                title = R.string.favorites
            )

            filteredList.forEach { favoritePlace ->
                searchItemList += SearchItem.Place(
                    id = favoritePlace.id,
                    name = getFavoriteName(favoritePlace),
                    description = getFavoriteDescription(favoritePlace),
                    city = favoritePlace.city,
                    postalCode = favoritePlace.postCode,
                    latLng = favoritePlace.run { LatLng(position.latitude, position.longitude) },
                    type = favoritePlace.type.name,
                    placeType = runCatching {
                        // valueOf throws when the type name has no matching PlaceType, and
                        // runCatching turns that into ADDRESS.
                        SearchPlace.PlaceType.valueOf(favoritePlace.type.name)
                    }.getOrDefault(SearchPlace.PlaceType.ADDRESS),
                    brand = null,
                    icon = when (favoritePlace.picto) {
                        FavoritePlace.Icon.HOME -> SearchItem.Place.Icon.FAVORITE_HOME
                        FavoritePlace.Icon.WORK -> SearchItem.Place.Icon.FAVORITE_WORK
                        else -> SearchItem.Place.Icon.FAVORITE_OTHER
                    },
                    canBeDeleted = favoritePlace.isCanBeDeleted,
                    context = SearchItem.Place.Context.Favorite(
                        id = favoritePlace.favoriteId,
                        name = favoritePlace.label,
                    ),
                    modes = favoritePlace.modes?.mapNotNull { next ->
                        try {
                            // A mode whose conversion throws is logged and dropped, as is any null
                            // result; a null modes list becomes an empty list.
                            Modes.fromEnumNullable(next)
                        } catch (e: Exception) {
                            Timber.parser(
                                parserName = String::class.simpleName ?: "Unknown",
                                item = next,
                                throwable = Exception(e),
                            )
                            null
                        }
                    } ?: emptyList()
                )
            }
        }
        return searchItemList.toList()
    }

    private fun getFavoriteName(favoritePlace: IFavoritePlace<Any>) =
        when {
            // With the flag set, every favorite is named by its label; otherwise only home and
            // work use the label and the rest show their address name.
            hasNewFavoritePlaces -> {
                favoritePlace.label
            }
            else -> {
                if (favoritePlace.picto == FavoritePlace.Icon.WORK || favoritePlace.picto == FavoritePlace.Icon.HOME)
                    favoritePlace.label else favoritePlace.addressName
            }
        }

    private fun getFavoriteDescription(favoritePlace: IFavoritePlace<Any>) =
        when {
            hasNewFavoritePlaces -> {
                // Non-null parts are joined with ", ", so address "1 Main St" and "City (12345)"
                // give "1 Main St, City (12345)".
                listOfNotNull(favoritePlace.addressName, getCityAndPostCode(favoritePlace)).joinToString()
            }
            else -> {
                if (favoritePlace.picto == FavoritePlace.Icon.WORK || favoritePlace.picto == FavoritePlace.Icon.HOME) {
                    listOfNotNull(favoritePlace.addressName, getCityAndPostCode(favoritePlace)).joinToString()
                } else {
                    getCityAndPostCode(favoritePlace)
                }
            }
        }

    /**
     * Returns null when there is no city, the city alone when there is no postcode, and "City
     * (12345)" when both are present.
     */
    private fun getCityAndPostCode(favoritePlace: IFavoritePlace<Any>) =
        favoritePlace.city?.let { city ->
            (favoritePlace.postCode?.let { postCode ->
                "$city ($postCode)"
            }) ?: city
        }

    /**
     * A null filter keeps every favorite; otherwise the label must contain the text, ignoring
     * case, and an empty filter matches every label.
     */
    private fun filterList(
        favoritePlaces: List<IFavoritePlace<Any>>,
        filter: String?,
    ) =
        filter
            ?.let { text ->
                favoritePlaces.filter { it.label.contains(text, ignoreCase = true) }
            }
            ?: favoritePlaces

    private fun recentToSearchItems(
        places: List<SearchPlace>,
        filter: String? = null,
        favorites: List<SearchItem>,
    ): List<SearchItem> {
        val searchItemList = mutableListOf<SearchItem>()
        // Duplicates are removed before the name filter runs; each place id is compared with every
        // favorite item, the header included.
        places
            .filterNot { item ->
                favorites.any { it.id == item.id }
            }
            .let { filterSearchPlace(it, filter) }
            .takeIf(List<*>::isNotEmpty)
            ?.let { filteredList ->

                searchItemList += SearchItem.Header(
                    id = "RecentSearch",
                    title = R.string.lines_title_recent_line
                )

                filteredList.forEach { recent ->
                    recent.toSearchPlace()?.let {
                        // Places that toSearchPlace cannot convert are skipped, and each kept
                        // place is marked with the Recent context.
                        searchItemList += it.copy(context = SearchItem.Place.Context.Recent)
                    }
                }
            }
        return searchItemList.toList()
    }

    /**
     * Follows the same rule as filterList, but matches against SearchPlace.name.
     */
    private fun filterSearchPlace(
        places: List<SearchPlace>,
        filter: String?,
    ) =
        filter
            ?.let { text ->
                places.filter { it.name.contains(text, ignoreCase = true) }
            }
            ?: places
}
