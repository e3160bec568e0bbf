package com.`is`.android.views.ridesharing

import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.domain.ridesharing.ad.RideSharingAdStep
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/** The signed-in user's ride-sharing ads on InstantUser. */
class AdRepository(private val service: InstantUserService) {

    sealed class Result {
        /** The call succeeded, with what the server answered. */
        class SUCCESS(val data: Any? = null) : Result()
        object FAILURE : Result()
    }

    /** The user's ads: [Result.SUCCESS] with the RideSharingAds. */
    suspend fun getRemoteAds(): Result = call { service.getRideSharingAds().enqueue(AdRepositoryGetRemoteAdsClosure2(it)) }

    suspend fun addStepToExistingAd(adId: String, step: RideSharingAdStep): Result =
        call { service.addRideSharingAdStep(adId, step).enqueue(AdRepositoryAddStepToExistingAdClosure2(it)) }

    /** Stops offering the ad: [Result.SUCCESS] with the CreateAdResponse of the disabled ad. */
    suspend fun disableAd(adId: String): Result = call { service.disableRideSharingAd(adId).enqueue(AdRepositoryDisableAdClosure2(it)) }

    suspend fun deleteAd(adId: String): Result = call { service.deleteRideSharingAd(adId).enqueue(AdRepositoryDeleteAdClosure2(it)) }

    /** Sends a call whose callback resumes the caller with its result. */
    private suspend fun call(send: (AtomicReference<Continuation<Result>?>) -> Unit): Result = suspendCoroutine { continuation ->
        send(AtomicReference<Continuation<Result>?>(continuation))
    }
}
