/*
 * Decides whether traffic on a saved journey has worsened. When disruption alerting is available,
 * it asks for a car journey with the same trip parameters that departs now. It then compares the
 * duration of the first result with the duration of the saved journey. invoke stores the saved
 * journey in a field that the comparison later reads.
 */
package com.`is`.android.domain.usecases

import android.content.Context
import com.calberio.instantbase.model.responses.JourneysReponse
import com.calberio.instantbase.model.trip.Journey
import com.calberio.instantbase.model.trip.TripParameter
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.data.journey.JourneyRepository
import com.`is`.android.data.remote.request.journey.JourneysParametersRequest
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.tools.date.DateTools
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class GetFavoriteJourneyTrafficAlertingUseCase(
    private val repository: JourneyRepository,
    private val applicationContext: Context,
) {

    /**
     * Must be set by invoke before hasJourneyTrafficChanged runs; reading it earlier throws.
     */
    private lateinit var journey: Journey

    suspend operator fun invoke(journey: Journey, tripParameter: TripParameter): Boolean {
        if (!AlertingCompat.hasAlertDisruption()) {
            return false
        }

        this.journey = journey
        val calendar = Calendar.getInstance()
        // Zeroing the seconds makes the departure the start of the current minute; milliseconds
        // are left as they are.
        calendar.set(Calendar.SECOND, 0)
        val request = JourneysParametersRequest.Builder()
            .tripParameter(applicationContext, tripParameter)
            .mode(Modes.CAR)
            .departureDate(calendar.time)
            .build()
        val reponse = repository.getJourneys(request)
        // A null response counts as no change.
        return reponse != null && hasJourneyTrafficChanged(reponse)
    }

    // Traffic has changed when the current car journey lasts at least JOURNEY_DIFF_MINUTES longer than the saved one.
    private fun hasJourneyTrafficChanged(journeys: JourneysReponse): Boolean {
        val arrivalDateMinusStartDateToMinutes = arrivalDateMinusStartDateToMinutes(journey)
        // A response with no journeys also counts as no change.
        val journeysResponse = journeys.journeys?.firstOrNull() ?: return false
        val response = arrivalDateMinusStartDateToMinutes(journeysResponse)
        // Example: saved 30 minutes, new 31 gives 31 - 30 = 1 >= 1, so true; a shorter new journey
        // gives a negative difference and false.
        return response - arrivalDateMinusStartDateToMinutes >= JOURNEY_DIFF_MINUTES
    }

    private fun arrivalDateMinusStartDateToMinutes(journey: Journey): Long {
        // A date that parses to null falls back to the current time; if both dates do, the
        // duration is about zero minutes.
        val arrivalTime =
            DateTools.parseISO8601Date(journey.arrivaldatetime)?.time ?: Date().time
        val realstartdatetime =
            DateTools.parseISO8601Date(journey.realstartdatetime)?.time ?: Date().time
        return TimeUnit.MILLISECONDS.toMinutes(arrivalTime - realstartdatetime)
    }

    companion object {
        const val JOURNEY_DIFF_MINUTES = 1
    }
}
