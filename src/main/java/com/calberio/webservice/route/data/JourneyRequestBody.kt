package com.calberio.webservice.route.data

import com.google.gson.annotations.SerializedName

/**
 * The body of a journey search: the places (by id, else by coordinates), the date, the modes and operators to
 * leave out, the lines and stops to avoid, and the settings of walk, bike and car paths.
 */
data class JourneyRequest(
    @SerializedName("from") val from: From? = null,
    @SerializedName("to") val to: To? = null,
    @SerializedName("via") val via: List<Via>? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("arrivalBy") val arrivalBy: String? = null,
    @SerializedName("criterion") val criterion: String? = null,
    @SerializedName("accessible") val accessible: Boolean? = null,
    @SerializedName("ecologyWeight") val ecologyWeight: Int? = null,
    @SerializedName("excludedModes") val excludedModes: List<String>? = null,
    @SerializedName("excludedOperators") val excludedOperators: List<String>? = null,
    @SerializedName("walk") val walk: Walk? = null,
    @SerializedName("bike") val bike: Bike? = null,
    @SerializedName("car") val car: Car? = null,
    @SerializedName("parkParameters") val parkParameters: ParkParameters? = null,
    @SerializedName("useScholarLines") val useScholarLines: Boolean? = null,
    @SerializedName("evictLines") val evictLines: List<EvictLine> = emptyList(),
    @SerializedName("evictStops") val evictStops: List<EvictStop> = emptyList(),
    @SerializedName("avoidPublicTransportDisruption") val avoidPublicTransportDisruption: Boolean? = null,
    @SerializedName("summaryIds") val summaryIds: List<String>? = null,
    @SerializedName("estimatedResults") val estimatedResults: Boolean? = null,
) {
    data class From(
        @SerializedName("placeId") val placeId: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
    )

    data class To(
        @SerializedName("placeId") val placeId: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
    )

    /** A place to go through, and how long to stay there (minutes). */
    data class Via(
        @SerializedName("placeId") val placeId: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("stayDuration") val stayDuration: Int? = null,
    )

    data class Walk(
        @SerializedName("speed") val speed: String? = null,
        @SerializedName("maxDistance") val maxDistance: Int? = null,
    )

    data class Bike(
        @SerializedName("speed") val speed: String? = null,
    )

    data class Car(
        @SerializedName("avoidTolls") val avoidTolls: Boolean? = null,
    )

    /** Whether the car may be left at a park and ride, and which one when the user chose it. */
    data class ParkParameters(
        @SerializedName("allowed") val allowed: Boolean? = null,
        @SerializedName("park") val park: Park? = null,
    ) {
        data class Park(
            @SerializedName("poiId") val poiId: String? = null,
        )
    }

    data class EvictLine(
        @SerializedName("lineId") val lineId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("mode") val mode: String? = null,
    )

    data class EvictStop(
        @SerializedName("stopAreaId") val stopAreaId: String? = null,
    )
}
