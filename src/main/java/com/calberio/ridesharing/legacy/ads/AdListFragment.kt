package com.calberio.ridesharing.legacy.ads

import com.`is`.android.views.ridesharing.RidesharingFragment

/** The second tab of TRIPS: the ride-sharing ads that the signed-in user offers, listed as ride sharing lists them. */
class AdListFragment : RidesharingFragment()
