package com.calberio.webservice.core.data.route.transitpass

import com.google.gson.annotations.SerializedName

/** The transit passes the user can declare: those of public transport and those of the mobility operators. */
data class TransitPassListResponse(
    @SerializedName("publicTransportPass") val publicTransportPass: TransitPassResponse? = null,
    @SerializedName("mspPass") val mspPass: TransitPassResponse? = null,
)

/** A set of passes; [transitPassesClustering] groups sub-sets (one per operator) under this one. */
data class TransitPassResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("informationLink") val informationLink: String? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("display") val display: Boolean? = null,
    @SerializedName("transitPassesClustering") val transitPassesClustering: List<TransitPassResponse> = emptyList(),
    @SerializedName("transitPasses") val transitPasses: List<TransitPassItemResponse> = emptyList(),
)

data class TransitPassItemResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("activated") val activated: Boolean? = null,
    @SerializedName("informationLink") val informationLink: String? = null,
    @SerializedName("mode") val mode: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
)
