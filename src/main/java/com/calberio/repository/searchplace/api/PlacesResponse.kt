package com.calberio.repository.searchplace.api

import com.google.gson.annotations.SerializedName

/** The places found by the places search. */
data class PlacesResponse(
    @SerializedName("places") val places: List<PlaceResponse> = emptyList()
) {
    /**
     * A place found: [type] is the place type of the server (STOPAREA, ADDRESS, POINTOFINTEREST...), [brandId] the
     * operator that runs it.
     */
    data class PlaceResponse(
        @SerializedName("id") val id: String,
        @SerializedName("gisTypeId") val gisTypeId: String? = null,
        @SerializedName("type") val type: String,
        @SerializedName("name") val name: String,
        @SerializedName("city") val city: String? = null,
        @SerializedName("postalCode") val postalCode: String? = null,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double,
        @SerializedName("brandId") val brandId: String? = null,
        @SerializedName("subCategoryId") val subCategoryId: String? = null,
        @SerializedName("modes") val modes: List<String>? = null
    )
}
