/*
 * Follows the same pattern as the point-of-interest mapping, without category and address. Gson
 * fills a RideSharingStationResponse whose fields are all nullable, and toRideSharingStation
 * builds a Place.RideSharingStation from it. Its actions are tagged with the ride-sharing station
 * mode taken from Modes.
 */
package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.ActionResponse
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.google.gson.annotations.SerializedName

data class RideSharingStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * Fails with NullPointerException when id, lat, lon or name is absent. Those !! smart-casts let
 * the Poi reuse lat, lon and name without further checks. The Poi id is gisTypeId when present,
 * otherwise id.
 */
fun RideSharingStationResponse.toRideSharingStation(): Place.RideSharingStation = Place.RideSharingStation(
    id = id!!,
    gisTypeId = gisTypeId,
    latLng = LatLng(lat!!, lon!!),
    distance = distance,
    name = name!!,
    description = description,
    operatorId = operatorId,
    actions = actions.toPlaceTypeAction(
        parentId = id,
        brandId = operatorId,
        poi = Poi(name = name, latLng = LatLng(lat, lon), id = gisTypeId ?: id),
        taggingInfo = TaggingInfo(mode = Modes.RIDESHARINGSTATION.mode),
    ),
)
