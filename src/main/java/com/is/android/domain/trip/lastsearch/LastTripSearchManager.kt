package com.`is`.android.domain.trip.lastsearch

/** Keeps the user's last trip searches; its members come with the route part. */
class LastTripSearchManager
