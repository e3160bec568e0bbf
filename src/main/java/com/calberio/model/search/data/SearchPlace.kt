/*
 * Converts between the search-result SearchPlace and Poi in both directions. toPoi drops place,
 * subCategoryId and commercialModes, and Poi.toSearchPlace rebuilds place from the type string and
 * the brand from a caller-supplied map.
 */
package com.calberio.model.search.data

import com.calberio.ktulu.schedules.model.CommercialMode
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes

data class SearchPlace(
    val id: String,
    val gisTypeId: String?,
    val brand: AppNetwork.Operator?,
    val type: String,
    val place: PlaceType,
    val name: String,
    val city: String?,
    val postalCode: String? = null,
    val latLng: LatLng,
    val subCategoryId: String? = null,
    val modes: List<Modes> = emptyList(),
    val commercialModes: List<CommercialMode> = emptyList()
) {
    /**
     * Poi.toSearchPlace resolves these with valueOf, so a type string must match a constant name
     * exactly, case included.
     */
    enum class PlaceType {
        COMPANY, COMPANYPLACE, SITE, CITY, ADDRESS, EXTERNAL, EXTERNAL_LOCATION, STOPAREA,
        PARK, PARKANDRIDE, RIDESHARINGPARK, BIKESHARINGSTATION, CARSHARING, STOPPLACE, POINTOFSALE, POINTOFINTEREST
    }
}
/**
 * The id prefers gisTypeId when it is set: gisTypeId "g1" with id "s1" gives a Poi id of "g1".
 */
fun SearchPlace.toPoi() = Poi(
    name = name,
    city = city,
    postalCode = postalCode,
    brandId = brand?.id,
    type = type,
    latLng = latLng,
    id = gisTypeId ?: id,
    modes = modes
)

/**
 * An unknown type string makes valueOf throw IllegalArgumentException. A brand id missing from
 * brands gives a null brand.
 */
fun Poi.toSearchPlace(brands: Map<String, AppNetwork.Operator>) = SearchPlace(
    id = id,
    type = type,
    place = SearchPlace.PlaceType.valueOf(type),
    name = name,
    city = city,
    postalCode = postalCode,
    latLng = latLng,
    modes = modes,
    brand = brands[brandId],
    gisTypeId = null,
    subCategoryId = null,
)
