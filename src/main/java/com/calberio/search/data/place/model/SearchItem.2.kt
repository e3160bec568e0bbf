/*
 * Defines the row types of a search list and converts between the SearchPlace model and the Place
 * row in both directions. Going forward, a nullable SearchPlace becomes a Place with a display
 * context and an icon picked from its place type. Going back, a Place is rebuilt into a
 * SearchPlace from positional arguments. The forward conversion catches every exception and yields
 * null, so callers must handle a missing item.
 */
package com.calberio.search.data.place.model

import com.calberio.ktulu.schedules.model.CommercialMode
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace

/**
 * The sealed hierarchy fixes the set of row kinds, so a when over SearchItem needs no else branch.
 */
internal sealed class SearchItem {

    /**
     * When the conversion below builds a Place, distance and hasSubCategory keep their defaults,
     * while modes and commercialModes have no default and must always be passed.
     */
    data class Place(
        val id: String,
        val name: String,
        val context: String?,
        val city: String,
        val postalCode: String?,
        val latLng: LatLng?,
        val type: String?,
        val placeType: SearchPlace.PlaceType?,
        val brand: AppNetwork.Operator?,
        val icon: Icon,
        val hasSubCategory: Boolean = false,
        val distance: Int? = null,
        val subCategoryId: String? = null,
        val modes: List<Modes>?,
        val commercialModes: List<CommercialMode>?,
    ) : SearchItem() {
        /**
         * The conversion below picks this icon from the place type, so adding a place type means
         * adding a branch there.
         */
        enum class Icon {
            ADDRESS,
            POI,
            CITY,
            COMPANY,
            POINTOFINTEREST,
            POINTOFSALE,
            PARK,
            BIKESHARINGSTATION,
            CARSHARING,
            SITE,
            RIDESHARINGPARK,
            PARK_AND_RIDE
        }
    }

    data class SubCategory(
        val id: String,
        val description: String,
        val isLastLevel: Boolean,
        val hasHistory: Boolean = false,
    ) : SearchItem()

    /**
     * This row wraps a Places.IconInfo and is separate from the nested Place.Icon enum.
     */
    data class Icon(val icon: Places.IconInfo) : SearchItem()
}

// Returns null (and logs a warning) when the place is null or cannot be converted.
internal fun SearchPlace?.toSearchPlace(): SearchItem.Place? {
    return try {
        // Throwing here instead of returning early sends the null case through the same catch, so
        // it gets the same warning log and null result.
        if (this == null) {
            throw NullPointerException("Place could not be converted because it is null")
        }
        // The context joins city and postal code: city Lyon with postal code 69001 gives "Lyon
        // (69001)", while a null or blank postal code leaves just the city.
        SearchItem.Place(
            id = id,
            name = name,
            context = if (postalCode.isNullOrBlank()) city else "$city ($postalCode)",
            city = city,
            postalCode = postalCode,
            latLng = latLng,
            type = type,
            placeType = place,
            subCategoryId = subCategoryId,
            icon = when (place) {
                // Stop areas use the POI icon, not a stop-specific one.
                SearchPlace.PlaceType.STOPAREA -> SearchItem.Place.Icon.POI
                SearchPlace.PlaceType.ADDRESS -> SearchItem.Place.Icon.ADDRESS
                SearchPlace.PlaceType.PARK -> SearchItem.Place.Icon.PARK
                SearchPlace.PlaceType.PARKANDRIDE -> SearchItem.Place.Icon.PARK_AND_RIDE
                SearchPlace.PlaceType.RIDESHARINGPARK -> SearchItem.Place.Icon.RIDESHARINGPARK
                SearchPlace.PlaceType.CITY -> SearchItem.Place.Icon.CITY
                SearchPlace.PlaceType.SITE -> SearchItem.Place.Icon.SITE
                SearchPlace.PlaceType.COMPANYPLACE,
                SearchPlace.PlaceType.COMPANY -> SearchItem.Place.Icon.COMPANY
                SearchPlace.PlaceType.BIKESHARINGSTATION -> SearchItem.Place.Icon.BIKESHARINGSTATION
                SearchPlace.PlaceType.CARSHARING -> SearchItem.Place.Icon.CARSHARING
                SearchPlace.PlaceType.POINTOFINTEREST -> SearchItem.Place.Icon.POINTOFINTEREST
                SearchPlace.PlaceType.POINTOFSALE -> SearchItem.Place.Icon.POINTOFSALE
                // These types have no icon of their own and fall back to ADDRESS.
                SearchPlace.PlaceType.EXTERNAL,
                SearchPlace.PlaceType.EXTERNAL_LOCATION,
                SearchPlace.PlaceType.STOPPLACE -> SearchItem.Place.Icon.ADDRESS
            },
            modes = modes,
            commercialModes = commercialModes,
            brand = brand,
        )
    } catch (e: Exception) {
        Timber.w(e, "Response item could not be converted to Place")
        null
    }
}

internal fun SearchItem.Place.toSearchPlace(): SearchPlace {
    // The arguments are positional, so their order must match the SearchPlace constructor.
    // Context, icon, distance, hasSubCategory and commercialModes are not carried back.
    return SearchPlace(
        id,
        null,
        brand,
        type,
        placeType,
        name,
        city,
        postalCode,
        latLng,
        subCategoryId,
        modes
    )
}
