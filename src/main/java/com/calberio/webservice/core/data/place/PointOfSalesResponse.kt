package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `pointOfSales/{id}`. */
data class PointOfSalesResponse(
    @SerializedName("pointOfSales") val pointOfSales: List<PointOfSaleResponse> = emptyList(),
)
