/*
 * Declares the contract for the signed-in user's account: cached and reactive reads of the user,
 * plus suspend operations for login, registration, profile edits, verification codes, transit
 * passes, documents and account deletion. Every operation except logout returns the core Result
 * type, so callers read success or failure from the returned value. The two Store properties are
 * keyed by Unit, so each holds a single cached user.
 */
package com.calberio.sdk.feature.auth

import com.dropbox.android.external.store4.Store
import com.calberio.core.utilities.option.Option
import com.calberio.model.authentication.data.RegisterUser
import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.calberio.model.authentication.data.user.UserAdress
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.authentication.data.user.UserLoyaltyStatus
import com.calberio.model.core.data.journey.TripPlanner
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * This repository lets you save update and get info about user
 * Also handles login / logout
 * */
interface UserRepository {

    /**
     * Keyed by Unit, so there is exactly one cache entry; the user is wrapped in Option rather
     * than being nullable.
     */
    val user: Store<Unit, Option<UserInfo.Default>>

    /**
     * Same single-entry Store shape as user, but for the UserInfo.RideSharing variant.
     */
    val userRideSharing: Store<Unit, Option<UserInfo.RideSharing>>

    /**
     * Flow view of the default user in which a missing user comes out as null instead of an
     * Option.
     */
    val optionalUser: Flow<UserInfo.Default?>

    /**
     * Synchronous, nullable accessor for callers that cannot collect a Store or Flow, such as Java
     * code.
     */
    @Deprecated("Use to easily get the user in java files. You should use [user] if not")
    val legacyUser: UserInfo.RideSharing?

    suspend fun login(
        username: String,
        password: String,
        provider: String
    ): com.calberio.core.utilities.result.Result<Unit>

    /**
     * The result type is written with its full package because Kotlin imports kotlin.Result by
     * default; transitPassProvider and transitPassNumber may be null, while every other field is
     * required.
     */
    suspend fun registerUser(
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        password: String,
        birthdate: String,
        provider: String,
        transitPassProvider: String?,
        transitPassNumber: String?
    ): com.calberio.core.utilities.result.Result<Unit>

    /**
     * Unlike login, the success value is a nullable RegisterUser rather than Unit.
     */
    suspend fun loginWithSocial(
        username: String,
        password: String,
        provider: String
    ): com.calberio.core.utilities.result.Result<RegisterUser?>

    suspend fun editProfile(
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        birthdate: String
    ): com.calberio.core.utilities.result.Result<Unit>

    suspend fun joinCommunity(
        email: String,
        id: String,
        code: String
    ): com.calberio.core.utilities.result.Result<Unit>

    suspend fun resetTransitPasses(): com.calberio.core.utilities.result.Result<Unit>

    suspend fun saveTransitPasses(): com.calberio.core.utilities.result.Result<Unit>

    suspend fun updatePreferences(
        acceptSmokers: Boolean,
        smsNotification: Boolean,
        emailNotification: Boolean
    ): com.calberio.core.utilities.result.Result<Unit>

    suspend fun updateTripPreferences(tripPlanner: TripPlanner): com.calberio.core.utilities.result.Result<Unit>

    suspend fun leaveCommunity(userEmail: String, id: String): com.calberio.core.utilities.result.Result<Unit>

    suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): com.calberio.core.utilities.result.Result<Unit>

    /**
     * Two overloads: one taking only the email, and one carrying a new password together with a
     * token.
     */
    suspend fun resetPassword(email: String): com.calberio.core.utilities.result.Result<Unit>
    suspend fun resetPassword(email: String, password: String, token: String): com.calberio.core.utilities.result.Result<Unit>

    suspend fun getLoyaltyPoints(email: String): com.calberio.core.utilities.result.Result<UserLoyaltyStatus>
    suspend fun openIdLogin(
        provider: String,
        openIdRedirectUrl: String
    ): com.calberio.core.utilities.result.Result<Unit>

    /**
     * The image is sent as a raw RequestBody, whereas upploadUserDocument takes a
     * MultipartBody.Part.
     */
    suspend fun updateImage(request: RequestBody): com.calberio.core.utilities.result.Result<Unit>
    suspend fun deleteAccount(): com.calberio.core.utilities.result.Result<Unit>
    suspend fun changeAddress(newAddress: UserAdress): com.calberio.core.utilities.result.Result<Unit>
    /**
     * Returns no Result, so callers get no success or failure value back.
     */
    suspend fun logout()

    suspend fun sendValidationCodeToEmail(email: String): com.calberio.core.utilities.result.Result<Unit>

    suspend fun confirmValidationCodeForMail(
        email: String,
        code: String
    ): com.calberio.core.utilities.result.Result<Unit>

    suspend fun sendValidationCodeToPhone(phone: String): com.calberio.core.utilities.result.Result<Unit>

    suspend fun confirmValidationCodeForPhone(
        phone: String,
        code: String
    ): com.calberio.core.utilities.result.Result<Unit>

    suspend fun updatePhone(phone: String): com.calberio.core.utilities.result.Result<Unit>

    /**
     * enabled gives the new state for the pass identified by passId.
     */
    suspend fun toggleTransitPass(passId: String, enabled: Boolean): com.calberio.core.utilities.result.Result<Unit>
    suspend fun createExternalUser(
        email: String,
        login: String,
        password: String
    ): com.calberio.core.utilities.result.Result<Unit>

    suspend fun upploadUserDocument(document: MultipartBody.Part): com.calberio.core.utilities.result.Result<Unit>
    suspend fun getUserDocumentStatus(): com.calberio.core.utilities.result.Result<UserDocumentStatus>
}
