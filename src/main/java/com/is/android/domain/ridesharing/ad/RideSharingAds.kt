package com.`is`.android.domain.ridesharing.ad

/** The ride-sharing ads that the signed-in user offers as a driver. */
data class RideSharingAds(val ads: List<RideSharingAd>)

/** A ride offered: its [steps] from the departure to the arrival, the [seats] left; a disabled ad is no longer offered. */
data class RideSharingAd(
    val id: String,
    val steps: List<RideSharingAdStep>,
    val seats: Int,
    val enabled: Boolean
)

/** A place where the driver picks up or drops riders, at its time (ISO 8601). */
data class RideSharingAdStep(val name: String, val time: String)
