/*
 * Fetches the user's journeys and hands back the raw Retrofit response; UserJourneyRepository
 * checks its status and catches its failures.
 */
package com.`is`.android.data.userjourney

import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.data.userjourney.model.UserJourneysResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

/** The user's journeys on InstantUser. */
class UserJourneyDataSource : KoinComponent {

    private val service: InstantUserService by inject()

    suspend fun getUserJourneys(): Response<UserJourneysResponse> = service.getUserJourneys()
}
