/*
 * Gson model of a park and ride from the server, plus its conversion into Place.ParkAndRide.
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

/**
 * Every field is optional here; toParkAndRide requires id, name, lat and lon.
 */
data class ParkAndRideResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("availableSpaces") val availableSpaces: Int? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * id, lat, lon and name are read with !!, so a missing one throws NullPointerException before the
 * place is built. After those checks, smart casts let parentId, the Poi's name and LatLng(lat,
 * lon) use the same properties without !!. A missing capacity or availableSpaces becomes -1:
 * capacity null with availableSpaces 12 gives -1 and 12. The Poi id prefers gisTypeId over id.
 */
fun ParkAndRideResponse.toParkAndRide(): Place.ParkAndRide = Place.ParkAndRide(
    id = id!!,
    gisTypeId = gisTypeId,
    latLng = LatLng(lat!!, lon!!),
    distance = distance,
    name = name!!,
    description = description,
    operatorId = operatorId,
    capacity = capacity ?: -1,
    availableSpaces = availableSpaces ?: -1,
    actions = actions.toPlaceTypeAction(
        parentId = id,
        brandId = operatorId,
        poi = Poi(name = name, latLng = LatLng(lat, lon), id = gisTypeId ?: id),
        taggingInfo = TaggingInfo(mode = Modes.PARKANDRIDE.mode),
    ),
)
