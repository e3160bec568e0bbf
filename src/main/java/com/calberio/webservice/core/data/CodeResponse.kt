/*
 * Gson model of one entry in StopPointResponse.codes: a type and its value.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class CodeResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: String? = null,
)
