/*
 * Helpers that turn Retrofit calls and responses into Result values. safeApiCall runs a call and
 * turns any thrown Exception into Result.Error carrying a NetworkCallException. It uses a
 * not-connected message for timeouts, refused connections and unknown hosts. The response
 * extensions differ in how they treat a failed response or a missing body.
 */
package com.calberio.sdk.result

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.R
import com.calberio.sdk.data.commons.NoDataException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.koin.core.context.GlobalContext
import retrofit2.Response

inline fun <reified T : Any> safeApiCall(call: () -> Result<T>, @StringRes errorMessageResource: Int): Result<T> {
    // The Context comes from the global Koin container, so Koin must be started with a Context
    // bound before this is called.
    val context: Context = GlobalContext.get().get()
    val genericErrorMessage = context.getString(errorMessageResource)
    return safeApiCall(call = call, errorMessage = genericErrorMessage)
}

inline fun <reified T : Any> safeApiCall(call: () -> Result<T>, errorMessage: String): Result<T> {
    return try {
        call()
    } catch (e: Exception) {
        Timber.w(e)
        if (e is JsonParseException) {
            Timber.parser(T::class.simpleName!!, "Parsing failed", e)
        }
        val message = if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
            val context: Context = GlobalContext.get().get()
            context.getString(R.string.error_network_not_connected)
        } else {
            errorMessage
        }
        Result.Error(NetworkCallException(message, e))
    }
}

fun <T> Response<T>.getOrElse(block: (Response<T>) -> T): T {
    if (!isSuccessful) {
        return block(this)
    }
    val value = body()
    return if (value == null) block(this) else value
}

fun <T> Response<T>.getAsResult(): Result<T> =
    if (!isSuccessful) {
        Result.Error(this)
    } else {
        val value = body()
        if (value == null) Result.Error(NoDataException(), 204)
        else Result.Success(value)
    }

inline fun <reified T> Response<T>.getUnitResult(): Result<T> =
    if (!isSuccessful) {
        Result.Error(this)
    } else {
        val value = body()
        // A successful empty body becomes Success(Unit) through a cast to T. getAsResult instead
        // reports an empty body as an error with code 204.
        if (value == null) Result.Success(Unit as T) else Result.Success(value)
    }

/**
 * Returns null both for a failed response and for a successful one without a body.
 */
fun <T> Response<T>.getOrNull(): T? {
    if (!isSuccessful) {
        return null
    }
    return body()
}
