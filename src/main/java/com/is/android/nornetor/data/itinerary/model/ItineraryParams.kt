package com.`is`.android.nornetor.data.itinerary.model

/** A bike itinerary search: from and to (latitude, longitude), the bike ridden and the cyclist's profile. */
data class ItineraryParams(
    val from: Pair<Double, Double>,
    val to: Pair<Double, Double>,
    val bikeType: BikeType = BikeType.REGULAR,
    val profile: Profile = Profile.MEDIAN,
) {
    enum class BikeType { SHARED, REGULAR }

    enum class Profile { BEGINNER, MEDIAN, EXPERT }
}
