package com.calberio.maps.model

import android.graphics.Bitmap

/**
 * The image of a marker: either a bitmap or a drawable resource, turned into the map SDK's own
 * descriptor by the map implementation.
 */
class BitmapDescriptor(
    val bitmap: Bitmap? = null,
    val vectorResId: Int? = null
)
