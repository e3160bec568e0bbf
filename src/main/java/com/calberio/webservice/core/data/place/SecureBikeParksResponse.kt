package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `secureBikeParks/{id}`. */
data class SecureBikeParksResponse(
    @SerializedName("secureBikeParks") val secureBikeParks: List<SecureBikeParkResponse> = emptyList(),
)
