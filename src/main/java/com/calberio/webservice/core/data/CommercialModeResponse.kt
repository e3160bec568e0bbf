/*
 * Gson model holding only the id of a stop point's commercial mode.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class CommercialModeResponse(
    @SerializedName("id") val id: String? = null,
)
