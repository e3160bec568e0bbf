package com.calberio.sdk.data.commons

/**
 * A call succeeded but gave no data (e.g. an empty body, HTTP 204).
 */
class NoDataException(override val message: String? = "No data") : Exception(message)
