/*
 * Holds one secure bike park as read from JSON. Each property is bound to its key by
 * @SerializedName, and toSecureBikePark turns it into a Place.SecureBikePark.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.actions.data.ActionResponse

/**
 * Every scalar is nullable with a null default, and actions defaults to an empty list. Whether a
 * field is required is decided only when mapping, where id, name, lat and lon get !!.
 */
data class SecureBikeParkResponse(
    @SerializedName("city") val city: String? = null,
    @SerializedName("coveredBikeStands") val coveredBikeStands: Int? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("secureBikeStands") val secureBikeStands: Int? = null,
    @SerializedName("subscription") val subscription: Boolean? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = listOf(),
    @SerializedName("address") val address: String? = null,
    @SerializedName("availableStands") val availableStands: Int? = null
)
