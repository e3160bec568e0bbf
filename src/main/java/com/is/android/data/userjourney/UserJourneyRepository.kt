/*
 * A non-2xx status gives an error built from the response, and a 2xx with no body gives an empty
 * list. Any thrown exception is logged and returned as an error.
 */
package com.`is`.android.data.userjourney

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.`is`.android.data.userjourney.model.UserJourneyResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The signed-in user's journeys. */
class UserJourneyRepository : KoinComponent {

    private val dataSource: UserJourneyDataSource by inject()

    suspend fun getUserJourneys(): Result<List<UserJourneyResponse>> = try {
        val response = dataSource.getUserJourneys()
        if (response.isSuccessful) Result.Success(response.body()?.userjourneys.orEmpty()) else Result.Error(response)
    } catch (e: Exception) {
        Timber.w(e)
        Result.Error(e)
    }
}
