/*
 * Signs the user in and out and serves their profile. login stores tokens through TokenRepository,
 * then loads the profile and keeps it in UserManager, where legacyUser reads it synchronously. The
 * two Stores and optionalUser each load the profile again from the server, and the Stores' fetch
 * also refreshes UserManager. logout clears the tokens, UserManager and both Stores. Community
 * changes reload the profile into UserManager, and password reset and documents are handed to
 * other data sources.
 */
package com.`is`.android.data.user

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.map
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.some
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.RegisterUser
import com.calberio.model.authentication.data.user.UserAdress
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.authentication.data.user.UserLoyaltyStatus
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.repository.core.data.token.TokenRepository
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.`is`.android.data.authentication.AuthenticationRemoteDataSource
import com.`is`.android.data.authentication.model.ResetPasswordRequest
import com.`is`.android.data.user.model.UserDocumentStatus
import com.`is`.android.data.user.model.toRideSharingUser
import com.`is`.android.data.user.model.toUserInfo
import com.`is`.android.domain.user.datasource.UserManager
import com.`is`.android.views.user.profile.UserProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

/**
 * The app's user account on InstantUser: the user signs in with the kas password grant; the user's token then signs
 * the requests (TokenInterceptor) and the legacy screens find the user in [UserManager]. The account screens of the
 * authentication feature are not part of this app: what only they call is not offered ([notOffered]).
 */
class UserRepository(private val remote: UserRemoteDataSource) : com.calberio.sdk.feature.auth.UserRepository, KoinComponent {

    /**
     * Koin resolves these lazily on first use, but tokenRepository is resolved at construction,
     * because optionalUser's initializer reads its token flow.
     */
    private val tokenRepository: TokenRepository by inject()
    private val userManager: UserManager by inject()
    private val authenticationRemote: AuthenticationRemoteDataSource by inject()
    private val profileRepository: UserProfileRepository by inject()

    /** The signed-in user's profile; none when no user is signed in. */
    private suspend fun fetchUser(): Option<com.`is`.android.data.user.model.UserResponse> {
        // With no signed-in user, no request is made and the Stores hold none.
        if (!tokenRepository.hasConnectedUser()) return none()
        // On success, the ride-sharing form is also saved to UserManager, so legacyUser follows
        // every Store fetch. On failure, the exception is thrown so that the fetch fails instead
        // of yielding none.
        return when (val user = remote.getUser()) {
            is Result.Success -> some(user.data.also { userManager.saveUser(it.toRideSharingUser()) })
            is Result.Error -> throw user.exception
        }
    }

    override val user: Store<Unit, Option<UserInfo.Default>> = StoreBuilder.from(
        Fetcher.of { _: Unit -> fetchUser().map { it.toUserInfo() } }
    ).build()

    /**
     * A separate Store with its own fetch, so reading both Stores makes two profile requests.
     */
    override val userRideSharing: Store<Unit, Option<UserInfo.RideSharing>> = StoreBuilder.from(
        Fetcher.of { _: Unit -> fetchUser().map { it.toRideSharingUser() } }
    ).build()

    /**
     * Each token emission triggers a profile request; no token, or a failed request, gives null.
     */
    override val optionalUser: Flow<UserInfo.Default?> = tokenRepository.readUserToken().map { token ->
        if (token is Option.Some) (remote.getUser() as? Result.Success)?.data?.toUserInfo() else null
    }

    @Deprecated("Use to easily get the user in java files. You should use [user] if not")
    override val legacyUser: UserInfo.RideSharing?
        get() = userManager.user

    /**
     * The provider is not used.
     */
    override suspend fun login(username: String, password: String, provider: String): Result<Unit> = try {
        // If the token request throws an HttpException or an IOException, the catches below turn
        // it into an error.
        tokenRepository.logIn(username, password)
        // A failed profile load removes the tokens just stored, so a failed login leaves no one
        // half signed in; the profile's error is returned as it is.
        when (val user = remote.getUser()) {
            is Result.Success -> Result.Success(Unit).also { userManager.saveUser(user.data.toRideSharingUser()) }
            is Result.Error -> user.also { tokenRepository.removeTokens() }
        }
    } catch (e: HttpException) {
        // The raw error body takes the place of the message.
        Result.Error(e, e.code(), e.response()?.errorBody()?.string())
    } catch (e: java.io.IOException) {
        Result.Error(e)
    }

    /**
     * Tokens go first, so that no later fetch finds a connected user; then the profile kept in
     * UserManager and both Stores are cleared.
     */
    override suspend fun logout() {
        tokenRepository.removeTokens()
        userManager.clearUser()
        user.clear(Unit)
        userRideSharing.clear(Unit)
    }

    /**
     * This first reset step only asks for a reset e-mail; the second, with the new password and
     * the token, goes through the authentication data source.
     */
    override suspend fun resetPassword(email: String): Result<Unit> = remote.requestPasswordReset(email)

    override suspend fun resetPassword(email: String, password: String, token: String): Result<Unit> =
        authenticationRemote.resetPassword(email, ResetPasswordRequest(password, token))

    /**
     * Document upload and status come straight from the profile repository.
     */
    override suspend fun upploadUserDocument(document: MultipartBody.Part): Result<Unit> = profileRepository.uploadDocument(document)

    override suspend fun getUserDocumentStatus(): Result<UserDocumentStatus> = profileRepository.requestDocumentStatus()

    /**
     * Registration, like each other call below that returns notOffered, fails at once without any
     * request.
     */
    override suspend fun registerUser(
        email: String, phone: String, firstName: String, lastName: String, password: String, birthdate: String,
        provider: String, transitPassProvider: String?, transitPassNumber: String?
    ): Result<Unit> = notOffered()

    override suspend fun loginWithSocial(username: String, password: String, provider: String): Result<RegisterUser?> = notOffered()
    override suspend fun editProfile(email: String, phone: String, firstName: String, lastName: String, birthdate: String): Result<Unit> = notOffered()
    /**
     * After a successful join, the profile is reloaded into UserManager so that legacyUser shows
     * the new community. A failure of that reload is ignored, and the join's own result is
     * returned.
     */
    override suspend fun joinCommunity(email: String, id: String, code: String): Result<Unit> =
        remote.joinCommunity(email, id, code).also { if (it is Result.Success) refreshLegacyUser() }
    override suspend fun resetTransitPasses(): Result<Unit> = notOffered()
    override suspend fun saveTransitPasses(): Result<Unit> = notOffered()
    override suspend fun updatePreferences(acceptSmokers: Boolean, smsNotification: Boolean, emailNotification: Boolean): Result<Unit> = notOffered()
    override suspend fun updateTripPreferences(tripPlanner: TripPlanner): Result<Unit> = notOffered()
    /**
     * The same reload follows a successful leave.
     */
    override suspend fun leaveCommunity(userEmail: String, id: String): Result<Unit> =
        remote.leaveCommunity(userEmail, id).also { if (it is Result.Success) refreshLegacyUser() }

    /** Keeps the user as the server now has it (their community). */
    private suspend fun refreshLegacyUser() {
        (remote.getUser() as? Result.Success)?.data?.let { userManager.saveUser(it.toRideSharingUser()) }
    }
    override suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit> = notOffered()
    override suspend fun getLoyaltyPoints(email: String): Result<UserLoyaltyStatus> = notOffered()
    override suspend fun openIdLogin(provider: String, openIdRedirectUrl: String): Result<Unit> = notOffered()
    override suspend fun updateImage(request: RequestBody): Result<Unit> = notOffered()
    override suspend fun deleteAccount(): Result<Unit> = notOffered()
    override suspend fun changeAddress(newAddress: UserAdress): Result<Unit> = notOffered()
    override suspend fun sendValidationCodeToEmail(email: String): Result<Unit> = notOffered()
    override suspend fun confirmValidationCodeForMail(email: String, code: String): Result<Unit> = notOffered()
    override suspend fun sendValidationCodeToPhone(phone: String): Result<Unit> = notOffered()
    override suspend fun confirmValidationCodeForPhone(phone: String, code: String): Result<Unit> = notOffered()
    override suspend fun updatePhone(phone: String): Result<Unit> = notOffered()
    override suspend fun toggleTransitPass(passId: String, enabled: Boolean): Result<Unit> = notOffered()
    override suspend fun createExternalUser(email: String, login: String, password: String): Result<Unit> = notOffered()

    /** The calls of the authentication feature's account screens, which this app doesn't hold. */
    private fun notOffered(): Result.Error = Result.Error(UnsupportedOperationException("Not offered by this app"))
}
