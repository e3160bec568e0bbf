/*
 * Exception whose message is optional and defaults to null.
 */
package com.calberio.sdk.data.commons

class TooManyBikeStationFavorites(override val message: String? = null) : Exception(message)
