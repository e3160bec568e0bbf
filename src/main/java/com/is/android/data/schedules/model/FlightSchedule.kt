/*
 * Holds an airport's departures and arrivals in two forms. The first is the JSON objects that Gson
 * fills from the server, where each flight, place and company is a nested object and the status is
 * free text. The second is the app's model, where the company is a plain name and the status is
 * one of six fixed values. Date-times stay strings in both forms.
 */
package com.`is`.android.data.schedules.model

import com.google.gson.annotations.SerializedName

/** The departures and arrivals of an airport, as InstantCore v3 sends them. */
data class FlightSchedulesResponse(
    @SerializedName("departures") val departures: List<DepartureResponse> = emptyList(),
    @SerializedName("arrivals") val arrivals: List<ArrivalResponse> = emptyList()
) {
    /**
     * Each nested object wraps a single JSON field: the flight's id, a place's label or a
     * company's name.
     */
    data class FlightResponse(@SerializedName("id") val id: String)
    data class LabelResponse(@SerializedName("label") val label: String)
    data class CompanyResponse(@SerializedName("name") val name: String)

    data class DepartureResponse(
        @SerializedName("flight") val flight: FlightResponse,
        @SerializedName("departureDateTime") val departureDateTime: String,
        @SerializedName("destination") val destination: LabelResponse,
        @SerializedName("company") val company: CompanyResponse,
        @SerializedName("boardingStatus") val boardingStatus: String
    )

    data class ArrivalResponse(
        @SerializedName("flight") val flight: FlightResponse,
        @SerializedName("arrivalDateTime") val arrivalDateTime: String,
        @SerializedName("origin") val origin: LabelResponse,
        @SerializedName("company") val company: CompanyResponse,
        @SerializedName("boardingStatus") val boardingStatus: String
    )
}

/** The departures and arrivals of an airport. */
data class FlightSchedule(
    val departures: List<Departure> = emptyList(),
    val arrivals: List<Arrival> = emptyList()
) {
    data class Flight(val id: String)
    data class Label(val label: String)

    enum class BoardingStatus { ON_TIME, DELAYED, BOARDING, DEPARTED, LANDED, CANCELLED }

    data class Departure(
        val flight: Flight,
        val departureDateTime: String,
        val destination: Label,
        val company: String,
        val boardingStatus: BoardingStatus
    )

    /**
     * An arrival mirrors a departure, with an origin in place of a destination and an arrival time
     * in place of a departure time.
     */
    data class Arrival(
        val flight: Flight,
        val arrivalDateTime: String,
        val origin: Label,
        val company: String,
        val boardingStatus: BoardingStatus
    )
}
