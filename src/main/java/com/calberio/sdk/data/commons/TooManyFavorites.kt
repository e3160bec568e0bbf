/*
 * An exception whose optional message also becomes the base Exception's message.
 */
package com.calberio.sdk.data.commons

class TooManyFavorites(override val message: String? = null) : Exception(message)
