/*
 * Fetches a user journey and hands back a LiveData of its live service, keeping one UserLiveData
 * per journey id for the life of this use case. The repository is queried on every call, but the
 * object is built only on the first successful call for that id.
 */
package com.`is`.android.domain.usecases

import android.content.Context
import androidx.lifecycle.LiveData
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.`is`.android.data.userjourney.UserJourneyRepository
import com.`is`.android.data.userjourney.model.LiveService
import kotlinx.coroutines.CoroutineScope

class GetTodLiveUserJourneysUseCase(
    private val repository: UserJourneyRepository
) {

    /**
     * Entries are never removed, so each id keeps its first UserLiveData.
     */
    private var userLiveData = mutableMapOf<String, UserLiveData>()

    suspend operator fun invoke(context: Context, coroutineScope: CoroutineScope, userJourneyId: String): Result<LiveData<LiveService>> {
        return repository.getUserJourney(userJourneyId).run {
            when (this) {
                is Result.Success -> {
                    val result : LiveData<LiveService>
                    // Later calls get the cached object, built with the first call's context,
                    // scope and journey data; their own arguments and freshly fetched data are not
                    // used.
                    if(userLiveData[userJourneyId]==null) {
                        Timber.d("CREATE LIVE DATA FOR $userJourneyId")
                        userLiveData[userJourneyId] = UserLiveData(context, coroutineScope, userJourneyId, data, repository)
                    }
                    result = userLiveData[userJourneyId]!!
                    Result.Success(result)
                }
                else -> {
                    // Any non-Success result is replaced by a new NullPointerException, and the
                    // repository's own error is not passed on.
                    Result.Error(NullPointerException())
                }
            }
        }
    }
}
