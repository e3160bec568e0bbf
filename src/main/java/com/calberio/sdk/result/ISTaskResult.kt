/*
 * Turns a Retrofit Response into a Result. A success body becomes Result.Success. An error body is
 * read with Gson into ErrorBody, whose fields fill Result.Error's code, type, message and data.
 * Each error built this way is logged before it is returned.
 */
package com.calberio.sdk.result

import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import java.io.IOException
import retrofit2.Response

fun <T> Response<T>.parse(): Result<T> {
    return if (isSuccessful) {
        Result.Success(body()!!)
    } else {
        parseError()
    }
}

fun <T> Response<T>.parseError(exception: Exception = IOException()): Result.Error {
    return try {
        val responseBody = errorBody()
        val error = if (responseBody != null) {
            val rawError = responseBody.string()
            // Fields fall back in order: status falls back to the HTTP code, error to code, and
            // message to the raw body text. A body that Gson reads as null, such as an empty
            // string, gives the NO_CONTENT error instead.
            Gson().fromJson(rawError, ErrorBody::class.java)?.let { errorBody: ErrorBody ->
                val status = errorBody.status ?: this.code()
                val errorCode = errorBody.error ?: errorBody.code
                val errorMessage = errorBody.message ?: rawError
                Result.Error(
                    exception = exception,
                    code = status,
                    message = errorMessage,
                    type = errorCode,
                    raw = errorBody.toString(),
                    data = errorBody.data
                )
            } ?: kotlin.run {
                Result.Error(
                    exception = IOException(this.message()),
                    code = this.code(),
                    message = this.message(),
                    type = "NO_CONTENT"
                )
            }
        } else {
            Result.Error(
                exception = IOException(this.message()),
                code = this.code(),
                message = this.message(),
                type = "EMPTY_BODY"
            )
        }
        Timber.parser("Response", responseBody, Exception("code=${error.code}, type=${error.type}", error.exception))
        error
    } catch (e: Throwable) {
        Result.Error(e)
    }
}
