/*
 * Models a charging-station payload read with Gson: a station holds its position, descriptive
 * fields, action entries and a list of EVSEs, each with connector entries. Every constructor
 * parameter has a default, so keys missing from the JSON leave null, an empty list, or false for
 * realTime.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.actions.data.ActionResponse

data class ChargingStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("evses") val evses: List<EvseResponse> = emptyList(),
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("description") val description: String? = null,
    @SerializedName("realTime") val realTime: Boolean? = false,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("availability") val availability: Int? = null,
) {
    /**
     * One EVSE entry; status and capabilities stay raw strings and are not mapped to fixed values
     * here.
     */
    data class EvseResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("capabilities") val capabilities: List<String> = emptyList(),
        @SerializedName("connectors") val connectors: List<ConnectorReponse> = emptyList()
    ) {
        /**
         * The JSON key "powertype" is all lowercase but is stored in powerType.
         */
        data class ConnectorReponse(
            @SerializedName("id") val id: String? = null,
            @SerializedName("standard") val standard: String? = null,
            @SerializedName("power") val power: Int? = null,
            @SerializedName("powertype") val powerType: String? = null
        )
    }
}
