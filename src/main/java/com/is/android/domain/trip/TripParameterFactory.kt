package com.`is`.android.domain.trip

import com.calberio.feature.interop.instantbase.ITripParameterFactory

/** Builds the parameters of a trip request; its members come with the trip search that calls them. */
class TripParameterFactory : ITripParameterFactory
