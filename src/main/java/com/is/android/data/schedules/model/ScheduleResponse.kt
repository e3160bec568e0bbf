/*
 * Maps nullable network response objects for airports and flight schedules to domain models. Any
 * conversion failure becomes a logged warning and a null result instead of a thrown exception. A
 * null receiver goes through the same catch path by throwing a NullPointerException, so callers
 * get null in every failure case.
 */
package com.`is`.android.data.schedules.model

import com.calberio.log.Timber

fun AirportResponse?.toAirport(): Airport? =
    try {
        if (this == null) throw NullPointerException("AirportResponse could not be converted because it is null")
        Airport(this.id, this.name, this.lat, this.lon)
    } catch (exception: Exception) {
        Timber.w(exception, "Response item could not be converted to Airport")
        null
    }

fun FlightSchedulesResponse?.toFlightSchedule(): FlightSchedule? =
    try {
        if (this == null) throw NullPointerException("FlightSchedulesResponse could not be converted because it is null")
        // One bad departure or arrival discards the whole schedule, not just that entry. For
        // example, a boardingStatus string that names no BoardingStatus constant makes valueOf
        // throw IllegalArgumentException, and the function returns null.
        FlightSchedule(
            departures = this.departures.map { departureResponse ->
                FlightSchedule.Departure(
                    flight = FlightSchedule.Flight(departureResponse.flight.id),
                    departureDateTime = departureResponse.departureDateTime,
                    destination = FlightSchedule.Label(departureResponse.destination.label),
                    company = departureResponse.company.name,
                    boardingStatus = FlightSchedule.BoardingStatus.valueOf(departureResponse.boardingStatus)
                )
            },
            arrivals = this.arrivals.map { arrivalsResponse ->
                FlightSchedule.Arrival(
                    flight = FlightSchedule.Flight(arrivalsResponse.flight.id),
                    arrivalDateTime = arrivalsResponse.arrivalDateTime,
                    origin = FlightSchedule.Label(arrivalsResponse.origin.label),
                    company = arrivalsResponse.company.name,
                    boardingStatus = FlightSchedule.BoardingStatus.valueOf(arrivalsResponse.boardingStatus)
                )
            }
        )
    } catch (exception: Exception) {
        Timber.w(exception, "Response item could not be converted to FlightSchedule")
        null
    }
