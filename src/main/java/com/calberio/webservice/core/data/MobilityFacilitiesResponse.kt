/*
 * Gson model with one nullable pmr flag; null means the server gave no value.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class MobilityFacilitiesResponse(
    @SerializedName("pmr") val pmr: Boolean? = null,
)
