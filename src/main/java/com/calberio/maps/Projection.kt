package com.calberio.maps

import com.calberio.maps.model.VisibleRegion

/**
 * The link between the screen and the map of a [MapKit] (the map SDK's Projection).
 */
interface Projection {
    /** The part of the map that the camera shows. */
    val visibleRegion: VisibleRegion
}
