package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `bikeRentalAgencies/{id}`. */
data class BikeRentalAgenciesResponse(
    @SerializedName("bikeRentalAgencies") val bikeRentalAgencies: List<BikeRentalAgencyResponse> = emptyList(),
)
