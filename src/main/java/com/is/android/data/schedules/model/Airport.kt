package com.`is`.android.data.schedules.model

import com.google.gson.annotations.SerializedName

/** An airport of the network, as InstantCore v3 sends it. */
data class AirportResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)

/** An airport of the network. */
data class Airport(val id: String, val name: String, val lat: Double, val lon: Double)
