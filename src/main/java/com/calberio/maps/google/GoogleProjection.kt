/*
 * Wraps a Google map projection as the app's Projection and converts between the app's and
 * Google's coordinate types on every call. It keeps no state of its own.
 */
package com.calberio.maps.google

import android.graphics.Point
import com.calberio.maps.Projection
import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.VisibleRegion

/**
 * The [Projection] of a Google map, read at the time it is asked for.
 */
internal class GoogleProjection(private val projection: com.google.android.gms.maps.Projection) : Projection {

    /**
     * Rebuilt from the Google projection on each read. Only the Google region's latLngBounds is
     * carried into the app's VisibleRegion.
     */
    override val visibleRegion: VisibleRegion
        get() = VisibleRegion(projection.visibleRegion.latLngBounds.toModel())

    /**
     * Converts a screen pixel to coordinates through Google. toScreenLocation goes the other way.
     */
    override fun fromScreenLocation(point: Point): LatLng = projection.fromScreenLocation(point).toModel()

    override fun toScreenLocation(location: LatLng): Point = projection.toScreenLocation(location.toGoogle())
}
