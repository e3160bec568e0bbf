/*
 * Serializable link payload whose fields all default to null, so keys missing from the input still
 * decode.
 */
package com.calberio.ktulu.core.usefullink.response

import kotlinx.serialization.Serializable

@Serializable
data class UsefulLinkResponse(
    val url: String? = null,
    val label: String? = null,
    val description: String? = null,
    val openMethod: String? = null
)
