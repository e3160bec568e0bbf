package com.`is`.android.domain

import com.`is`.android.domain.ridesharing.ad.RideSharingAd

/** The ride-sharing ad as the server keeps it after a change. */
data class CreateAdResponse(val ad: RideSharingAd)
