/*
 * Maps a point-of-interest JSON object, read by Gson through its @SerializedName keys, onto the
 * domain Place.PointOfInterest. Every response field is nullable, so a missing key yields null
 * instead of a parse failure. toPointOfInterest then requires id, lat, lon and name, and hands the
 * raw actions to toPlaceTypeAction together with the place's own id, operator and position, under
 * the tagging mode PLACE.
 */
package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.actions.data.ActionResponse
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.google.gson.annotations.SerializedName

data class PointOfInterestResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * Throws NullPointerException when id, lat, lon or name is missing. Those !! calls smart-cast the
 * values, so LatLng(lat, lon) inside the Poi depends on them appearing first. The Poi id falls
 * back to id, e.g. gisTypeId null and id "42" gives "42".
 */
fun PointOfInterestResponse.toPointOfInterest(): Place.PointOfInterest = Place.PointOfInterest(
    id = id!!,
    gisTypeId = gisTypeId,
    latLng = LatLng(lat!!, lon!!),
    distance = distance,
    name = name!!,
    description = description,
    operatorId = operatorId,
    category = category,
    address = address,
    actions = actions.toPlaceTypeAction(
        parentId = id,
        brandId = operatorId,
        poi = Poi(name = name, latLng = LatLng(lat, lon), id = gisTypeId ?: id),
        taggingInfo = TaggingInfo(mode = "PLACE"),
    ),
)
