/*
 * Holds a sub-network's id and name, both optional, for Gson deserialization.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class SubNetworkResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
)
