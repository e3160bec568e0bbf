/*
 * Gson models of the kick scooter stations answer. Each station has vehicle counts, docks and
 * actions, and toKickScooterStation turns it into a Place.KickScooterStation.
 */
package com.calberio.webservice.core.data.place

import com.calberio.webservice.actions.data.ActionResponse
import com.google.gson.annotations.SerializedName

/** The answer of `kickScooterStations/{id}`. */
data class KickScooterStationsResponse(
    @SerializedName("kickScooterStations") val kickScooterStations: List<KickScooterStationResponse> = emptyList(),
)

/**
 * Every field is optional at parsing, but toKickScooterStation requires id, name, lat and lon and
 * throws when one is missing. A missing availableVehicles or capacity becomes -1 there, so 0 still
 * means none available. Each dock needs dockId and dockName to be kept, and its battery reuses the
 * bike sharing BatteryResponse.
 */
data class KickScooterStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("availableVehicles") val availableVehicles: Int? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("docks") val docks: List<DockResponse> = emptyList(),
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
) {
    /** A dock of the station, with the kick scooter parked in it if any. */
    data class DockResponse(
        @SerializedName("dockId") val dockId: String? = null,
        @SerializedName("dockName") val dockName: String? = null,
        @SerializedName("vehicleId") val vehicleId: String? = null,
        @SerializedName("vehicleName") val vehicleName: String? = null,
        @SerializedName("secured") val secured: Boolean? = null,
        @SerializedName("battery") val battery: BikeSharingStationResponse.DockResponse.BatteryResponse? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    )
}
