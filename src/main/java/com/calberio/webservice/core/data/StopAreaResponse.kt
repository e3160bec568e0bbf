/*
 * Describes a stop area as the web service sends it in JSON, for Gson to fill in. Each property
 * reads the JSON key of the same name. Absent scalar values stay null and absent lists stay empty,
 * because every constructor parameter has a default value.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.actions.data.ActionResponse

/**
 * Nullable fields here may still be required later: the domain conversion throws if id, name, lat
 * or lon is null.
 */
data class StopAreaResponse (
    @SerializedName(value = "id") val id: String? = null,
    @SerializedName(value = "gisTypeId") val gisTypeId: String? = null,
    @SerializedName(value = "lat") val lat: Double? = null,
    @SerializedName(value = "lon") val lon: Double? = null,
    @SerializedName(value = "distance") val distance: Int? = null,
    @SerializedName(value = "name") val name: String? = null,
    @SerializedName(value = "city") val city: String? = null,
    @SerializedName(value = "description") val description: String? = null,
    @SerializedName(value = "postalCode") val postalCode: String? = null,
    @SerializedName(value = "lines") val lines: List<LineResponse> = listOf(),
    @SerializedName(value = "modes") val modes: List<String> = listOf(),
    @SerializedName(value = "actions") val actions: List<ActionResponse> = listOf(),
    @SerializedName(value = "commercialModes") val commercialModes: List<CommercialModeResponse> = listOf(),
    @SerializedName(value = "operatorId") val operatorId: String? = null,
)
