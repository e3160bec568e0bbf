package com.calberio.sdk.result

/**
 * The JSON body of an error response of the backend.
 */
data class ErrorBody(
    val status: Int? = null,
    val error: String? = null,
    val code: String? = null,
    val message: String? = null,
    val data: Any? = null
)
