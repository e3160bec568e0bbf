/*
 * Wraps the remote journey source so callers get the journeys response directly, with any failed
 * result turned into null.
 */
package com.`is`.android.data.journey

import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.responses.JourneysReponse
import com.`is`.android.data.remote.request.journey.JourneysParametersRequest

@Deprecated(message = "Use the Journey data module")
class JourneyRepository(
    private val remoteDataSource: JourneyRemoteDataSource
) {

    suspend fun getJourneys(journeysParametersRequest: JourneysParametersRequest): JourneysReponse? {
        // Only Result.Success yields data; every other Result case returns null, so the cause of a
        // failure is not passed on.
        return when (val result = remoteDataSource.loadJourneys(journeysParametersRequest)) {
            is Result.Success -> result.data
            else              -> {
                null
            }
        }

    }
}
