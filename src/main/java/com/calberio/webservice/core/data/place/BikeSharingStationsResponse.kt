/*
 * Gson models of the bike sharing stations answer. Each station carries counts of bikes, stands
 * and capacity, split between eBikes and mechanical bikes, plus its docks and actions at both
 * station and dock level.
 */
package com.calberio.webservice.core.data.place

import com.calberio.webservice.actions.data.ActionResponse
import com.google.gson.annotations.SerializedName

/** The answer of `bikeSharingStations/{id}`. */
data class BikeSharingStationsResponse(
    @SerializedName("bikeSharingStations") val bikeSharingStations: List<BikeSharingStationResponse> = emptyList(),
)

/**
 * All counts are nullable Int, so null, meaning the server gave no value, is distinct from 0 bikes
 * or 0 stands. status and fare stay raw strings, and a reader must map them and handle values it
 * does not know. Each dock carries its own actions, separate from the station's actions list.
 */
data class BikeSharingStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("bikes") val bikes: Int? = null,
    @SerializedName("stands") val stands: Int? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("eBikes") val eBikes: Int? = null,
    @SerializedName("mechanicalBikes") val mechanicalBikes: Int? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("fare") val fare: String? = null,
    @SerializedName("docks") val docks: List<DockResponse> = emptyList(),
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
) {
    /** A dock of the station, with the bike parked in it if any. */
    data class DockResponse(
        @SerializedName("dockId") val dockId: String? = null,
        @SerializedName("dockName") val dockName: String? = null,
        @SerializedName("bikeId") val bikeId: String? = null,
        @SerializedName("bikeName") val bikeName: String? = null,
        @SerializedName("charging") val charging: Boolean? = null,
        @SerializedName("secured") val secured: Boolean? = null,
        @SerializedName("battery") val battery: BatteryResponse? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    ) {
        /**
         * The battery charge as a percentage, null when not given.
         * KickScooterStationResponse.DockResponse reuses this type for its own battery.
         */
        data class BatteryResponse(
            @SerializedName("percentage") val percentage: Int? = null,
        )
    }
}
