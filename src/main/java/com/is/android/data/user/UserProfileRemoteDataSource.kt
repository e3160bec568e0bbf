/*
 * Wraps two InstantUserService calls, fetching document status and uploading a multipart document,
 * into Result values. Each public suspend function delegates to a private helper that maps HTTP
 * success to Result.Success and any other status to Result.Error holding the response. Exceptions
 * thrown during the call are caught, logged, and turned into Result.Error with a
 * NetworkCallException, whose message is localized for connectivity errors. The Context for that
 * string comes from Koin's GlobalContext, so Koin must be started before a connectivity failure
 * occurs.
 */
package com.`is`.android.data.user

import android.content.Context
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.data.user.model.KycResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.MultipartBody
import org.koin.core.context.GlobalContext

@Deprecated("")
class UserProfileRemoteDataSource(private val service: InstantUserService) {


    suspend fun getDocumentStatus(): Result<KycResponse> = try {
        requestGetDocumentStatus()
    } catch (throwable: Exception) {
        Timber.w(throwable)
        // Parsing failures are also reported through Timber.parser, tagged with the expected
        // response type's simple name.
        if (throwable is JsonParseException) {
            val message = "Parsing failed"
            Timber.parser(tag = KycResponse::class.simpleName!!, message = message, throwable = throwable)
        }
        // Connectivity failures get the localized "not connected" message
        val message = when (throwable) {
            is SocketTimeoutException, is ConnectException, is UnknownHostException ->
                GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Unable to get document status"
        }
        Result.Error(NetworkCallException(message, throwable))
    }

    suspend fun uploadUserDocument(payload: MultipartBody.Part): Result<Unit> = try {
        uploadDocument(payload)
    } catch (throwable: Exception) {
        Timber.w(throwable)
        if (throwable is JsonParseException) {
            val message = "Parsing failed"
            Timber.parser(tag = Unit::class.simpleName!!, message = message, throwable = throwable)
        }
        // Connectivity failures get the localized "not connected" message
        val message = when (throwable) {
            is SocketTimeoutException, is ConnectException, is UnknownHostException ->
                GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Unable to upload document"
        }
        Result.Error(NetworkCallException(message, throwable))
    }


    private suspend fun requestGetDocumentStatus(): Result<KycResponse> {
        val response = service.getStatusOfDocument()
        return if (response.isSuccessful) {
            // A successful response with a null body makes !! throw NullPointerException, which
            // getDocumentStatus catches and turns into a Result.Error with the generic message.
            Result.Success(response.body()!!)
        } else {
            Result.Error(response)
        }
    }

    private suspend fun uploadDocument(payload: MultipartBody.Part): Result<Unit> {
        val response = service.uploadDocument(payload)
        // Only the status code matters here; any body the upload returns is ignored.
        return if (response.isSuccessful) Result.Success(Unit) else Result.Error(response)
    }


}
