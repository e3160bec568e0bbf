/*
 * Calls the user service and turns each Retrofit response into a Result: a 2xx becomes success,
 * and anything else becomes an error built by toError. Each call is wrapped in safeApiCall with
 * its own failure message.
 */
package com.`is`.android.data.user

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.safeApiCall
import com.google.gson.JsonParser
import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.data.remote.request.SendCommunityCodeRequest
import com.`is`.android.data.user.model.UserResponse
import retrofit2.HttpException
import retrofit2.Response

/** The user's account on InstantUser. */
class UserRemoteDataSource(private val service: InstantUserService) {

    suspend fun getUser(): Result<UserResponse> =
        safeApiCall({ service.getUser().let { if (it.isSuccessful && it.body() != null) Result.Success(it.body()!!) else it.toError() } }, "Unable to get the user")

    suspend fun joinCommunity(email: String, id: String, code: String): Result<Unit> =
        safeApiCall({ service.joinCommunity(id, SendCommunityCodeRequest().also { it.email = email; it.code = code }).let { if (it.isSuccessful) Result.Success(Unit) else it.toError() } }, "Unable to join the community")

    suspend fun leaveCommunity(email: String, id: String): Result<Unit> =
        safeApiCall({ service.leaveCommunity(email, id).let { if (it.isSuccessful) Result.Success(Unit) else it.toError() } }, "Unable to leave the community")

    suspend fun requestPasswordReset(email: String): Result<Unit> =
        safeApiCall({ service.requestPasswordReset(email).let { if (it.isSuccessful) Result.Success(Unit) else it.toError() } }, "Unable to reset the password")
}

/** The error of a failed call, with the message that the server gives in its body ({"message": ...}). */
internal fun Response<*>.toError(): Result.Error {
    // The body can be read only once, so it is kept in raw and handed to the error as well as
    // parsed.
    val raw = errorBody()?.string()
    // A null, non-JSON or non-object body, or one without a text message, makes runCatching give
    // null, and the HTTP status text is used instead. For example, a 400 with {"message":"Invalid
    // code"} gives code 400 and "Invalid code".
    val serverMessage = runCatching { JsonParser.parseString(raw).asJsonObject["message"].asString }.getOrNull()
    return Result.Error(HttpException(this), code(), serverMessage ?: message(), raw = raw)
}
