package com.calberio.webservice.core.data.msp

import com.google.gson.annotations.SerializedName

/** The fleet (the operator) that runs a ride-hailing path, when it is not one of the network's own operators. */
data class FleetInfoResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("color") val color: String? = null,
)
