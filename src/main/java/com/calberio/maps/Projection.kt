package com.calberio.maps

import android.graphics.Point
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.VisibleRegion

/**
 * The link between the screen and the map of a [MapKit] (the map SDK's Projection).
 */
interface Projection {
    /** The part of the map that the camera shows. */
    val visibleRegion: VisibleRegion

    /** The place of the map shown at [point], in pixels from the top left of the map view. */
    fun fromScreenLocation(point: Point): LatLng

    /** Where [location] is shown, in pixels from the top left of the map view. */
    fun toScreenLocation(location: LatLng): Point
}
