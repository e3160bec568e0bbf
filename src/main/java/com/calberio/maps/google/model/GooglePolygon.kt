/*
 * Wraps Google polygons as the app's Polygon and converts PolygonOptions to Google's. The wrapper
 * claims the Google polygon's tag, so toModel returns the same wrapper each time.
 */
package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolygonOptions as GooglePolygonOptions

/**
 * A [Polygon] drawn by Google Maps; the Google polygon's tag holds this wrapper (see [toModel]).
 */
internal class GooglePolygon(private val polygon: com.google.android.gms.maps.model.Polygon) : Polygon {

    init {
        // Lets toModel find this wrapper again from the Google polygon.
        polygon.tag = this
    }

    override val id: String
        get() = polygon.id

    /**
     * The caller's tag, held apart from the Google tag, which stores this wrapper.
     */
    override var tag: Any? = null

    override fun remove() {
        polygon.remove()
    }
}

/**
 * Creates a new wrapper only when the tag does not already hold one.
 */
internal fun com.google.android.gms.maps.model.Polygon.toModel(): Polygon = tag as? GooglePolygon ?: GooglePolygon(this)

@PublishedApi
internal fun PolygonOptions.toGoogle(): GooglePolygonOptions {
    return GooglePolygonOptions().also { options ->
        options.addAll(points.toGoogle())
        fillColor?.let { options.fillColor(it) }
        strokeColor?.let { options.strokeColor(it) }
        strokeWidth?.let { options.strokeWidth(it) }
        zIndex?.let { options.zIndex(it) }
        isClickable?.let { options.clickable(it) }
    }
}
