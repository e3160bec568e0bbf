package com.calberio.model.core.data.journey

import com.calberio.model.core.data.place.Poi
import java.util.Date

/** A taxi ride asked between two places at a date. */
data class TaxiSearchRequest(
    val from: Poi,
    val to: Poi,
    val date: Date
)
