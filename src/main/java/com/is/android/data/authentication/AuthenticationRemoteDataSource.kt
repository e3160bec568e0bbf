/*
 * Resets a user's password through the remote user service and turns every outcome into a Result
 * instead of a thrown exception. resetPassword delegates to requestResetPassword, which maps any
 * HTTP reply itself, while exceptions raised during the call fall into resetPassword's catch,
 * where they are logged and wrapped in a NetworkCallException.
 */
package com.`is`.android.data.authentication

import android.content.Context

import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.data.authentication.model.ResetPasswordRequest
import com.`is`.android.data.remote.InstantUserService

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.koin.core.context.GlobalContext

/**
 * Data source used to change user authentication data
 */
class AuthenticationRemoteDataSource(
    private val service: InstantUserService
) {

    suspend fun resetPassword(email: String, request: ResetPasswordRequest): Result<Unit> {
        return try {
            requestResetPassword(email, request)
        } catch (ex: Exception) {
            Timber.w(ex)
            if (ex is JsonParseException) Timber.parser(Unit::class.simpleName!!, "Parsing failed", ex)
            Result.Error(
                NetworkCallException(
                    if (ex is SocketTimeoutException || ex is ConnectException || ex is UnknownHostException) {
                        // The Context comes from the global Koin container, so that container must
                        // be started and hold a Context, or this branch throws itself.
                        GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    } else {
                        "Unable to reset the password"
                    },
                    ex
                )
            )
        }
    }

    private suspend fun requestResetPassword(email: String, resetPasswordRequest: ResetPasswordRequest): Result<Unit> {
        val resetPasswordResponse = service.resetUserPassword(email, resetPasswordRequest)
        return if (resetPasswordResponse.isSuccessful) {
            Result.Success(Unit)
        } else {
            // A non-2xx status is returned as an error carrying the status code and raw error
            // body, not thrown, so it never reaches the catch in resetPassword.
            Result.Error(
                IOException("Error resetting the user password ${resetPasswordResponse.code()} ${resetPasswordResponse.message()}"),
                resetPasswordResponse.code(),
                resetPasswordResponse.errorBody()?.string()
            )
        }
    }
}
