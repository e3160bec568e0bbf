/*
 * Converts between the stored SearchPlace and the list's SearchItem.Place, in both directions.
 * Going to the list item, a null place is logged and dropped, the description is left null, and
 * the place type picks the icon. Going back, the icon and description are lost and gisTypeId is
 * set to null.
 */
package com.calberio.search.data.place.model

import com.calberio.log.Timber
import com.calberio.model.search.data.SearchPlace

/** The search item of a server or history place; null (logged) when there is no place. */
fun SearchPlace?.toSearchPlace(): SearchItem.Place? {
    // A null receiver logs a warning built around a NullPointerException that carries the reason.
    // It then returns null, so a caller using mapNotNull simply skips the entry.
    if (this == null) {
        Timber.w(NullPointerException("Place could not be converted because it is null"), "Response item could not be converted to Place")
        return null
    }
    // The when below has no else branch, so a new PlaceType value must be given an icon here
    // before this compiles.
    return SearchItem.Place(
        id = id,
        name = name,
        description = null,
        city = city,
        postalCode = postalCode,
        latLng = latLng,
        type = type,
        placeType = place,
        subCategoryId = subCategoryId,
        icon = when (place) {
            SearchPlace.PlaceType.STOPAREA -> SearchItem.Place.Icon.POI
            SearchPlace.PlaceType.ADDRESS -> SearchItem.Place.Icon.ADDRESS
            SearchPlace.PlaceType.PARK -> SearchItem.Place.Icon.PARK
            SearchPlace.PlaceType.PARKANDRIDE -> SearchItem.Place.Icon.PARK_AND_RIDE
            SearchPlace.PlaceType.RIDESHARINGPARK -> SearchItem.Place.Icon.RIDESHARINGPARK
            SearchPlace.PlaceType.CITY -> SearchItem.Place.Icon.CITY
            SearchPlace.PlaceType.SITE -> SearchItem.Place.Icon.SITE
            // Both company kinds share the company icon.
            SearchPlace.PlaceType.COMPANYPLACE,
            SearchPlace.PlaceType.COMPANY -> SearchItem.Place.Icon.COMPANY
            SearchPlace.PlaceType.BIKESHARINGSTATION -> SearchItem.Place.Icon.BIKESHARINGSTATION
            SearchPlace.PlaceType.CARSHARING -> SearchItem.Place.Icon.CARSHARING
            SearchPlace.PlaceType.POINTOFINTEREST -> SearchItem.Place.Icon.POINTOFINTEREST
            SearchPlace.PlaceType.POINTOFSALE -> SearchItem.Place.Icon.POINTOFSALE
            // External places, external locations and stop places all fall back to the address
            // icon, the same one ADDRESS uses.
            SearchPlace.PlaceType.EXTERNAL,
            SearchPlace.PlaceType.EXTERNAL_LOCATION,
            SearchPlace.PlaceType.STOPPLACE -> SearchItem.Place.Icon.ADDRESS
        },
        modes = modes,
        commercialModes = commercialModes,
        brand = brand,
    )
}

/** The place of a search item, as the search history keeps it. */
fun SearchItem.Place.toSearchPlace(): SearchPlace = SearchPlace(
    id = id,
    gisTypeId = null,
    brand = brand,
    type = type,
    place = placeType,
    name = name,
    city = city,
    postalCode = postalCode,
    latLng = latLng,
    subCategoryId = subCategoryId,
    modes = modes,
    commercialModes = commercialModes
)
