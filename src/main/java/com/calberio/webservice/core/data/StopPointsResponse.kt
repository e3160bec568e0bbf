/*
 * Gson models of the stop points answer. A wrapper holds the list, and each stop point carries its
 * position, names, codes, modes, lines, stop area, actions and accessibility flags.
 */
package com.calberio.webservice.core.data

import com.calberio.webservice.actions.data.ActionResponse
import com.google.gson.annotations.SerializedName

/** The answer of `stopPoints/{id}`: the stop points that match the id. */
data class StopPointsResponse(
    @SerializedName("stopPoints") val stopPoints: List<StopPointResponse> = emptyList(),
)

/**
 * Every field is nullable or defaults to an empty list, so a key missing from the JSON does not
 * stop parsing; code reading id, name, lat or lon must handle null itself. codes has nullable
 * elements, so a null entry in the JSON array stays in the list and must be skipped by readers, as
 * mapNotNullParser does for a List<T?>. The Boolean? accessibility flags have three states: null
 * means the server did not say, which is not the same as false.
 */
data class StopPointResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("extid") val extid: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("codes") val codes: List<CodeResponse?> = emptyList(),
    @SerializedName("modes") val modes: List<String> = emptyList(),
    @SerializedName("commercialModes") val commercialModes: List<CommercialModeResponse> = emptyList(),
    @SerializedName("lines") val lines: List<LineResponse> = emptyList(),
    @SerializedName("stopArea") val stopArea: StopAreaResponse? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("audioInformation") val audioInformation: Boolean? = null,
    @SerializedName("visualInformation") val visualInformation: Boolean? = null,
    @SerializedName("haselevator") val haselevator: Boolean? = null,
    @SerializedName("wheelchairBoarding") val wheelchairBoarding: Boolean? = null,
)
