/*
 * Gson models of the car sharing stations answer. Each station has an address, fare and capacity,
 * a list of vehicles, and two action lists: one for the station and one named vehiclesAction.
 */
package com.calberio.webservice.core.data.place

import com.calberio.webservice.actions.data.ActionResponse
import com.google.gson.annotations.SerializedName

/** The answer of `carSharingStations/{id}`. */
data class CarSharingStationsResponse(
    @SerializedName("carSharingStations") val carSharingStations: List<CarSharingStationResponse> = emptyList(),
)

/**
 * Unlike the other lists, vehicles defaults to null rather than an empty list, so readers must
 * handle both null and empty. Counts such as capacity, seats and distance are nullable Int, where
 * null means not given. Per PriceResponse, an amount of 250 with currencyCode EUR stands for 2.50
 * EUR. engineType and category are raw strings.
 */
data class CarSharingStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("externalId") val externalId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("fare") val fare: String? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("vehicles") val vehicles: List<VehicleResponse>? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("vehiclesAction") val vehiclesAction: List<ActionResponse> = emptyList(),
) {
    /** A car of the station: thermal cars give [info] and [plate], electric ones [autonomy] and [batteryLevel]. */
    data class VehicleResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("category") val category: String? = null,
        @SerializedName("brand") val brand: String? = null,
        @SerializedName("model") val model: String? = null,
        @SerializedName("seats") val seats: Int? = null,
        @SerializedName("distance") val distance: Int? = null,
        @SerializedName("autonomy") val autonomy: Int? = null,
        @SerializedName("batteryLevel") val batteryLevel: Int? = null,
        @SerializedName("info") val info: String? = null,
        @SerializedName("plate") val plate: String? = null,
        @SerializedName("engineType") val engineType: String? = null,
        @SerializedName("quoteId") val quoteId: String? = null,
        @SerializedName("price") val price: PriceResponse? = null,
        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    ) {
        /** The first start price, in cents of [currencyCode]. */
        data class PriceResponse(
            @SerializedName("amount") val amount: Int? = null,
            @SerializedName("currencyCode") val currencyCode: String? = null,
        )
    }
}
