/*
 * Wraps Google polylines as the app's Polyline and converts PolylineOptions, including pattern
 * items and caps, to Google's. The wrapper claims the Google polyline's tag, so toModel returns
 * the same wrapper each time.
 */
package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import com.google.android.gms.maps.model.PolylineOptions as GooglePolylineOptions

/**
 * A [Polyline] drawn by Google Maps; the Google polyline's tag holds this wrapper (see [toModel]).
 */
internal class GooglePolyline(private val polyline: com.google.android.gms.maps.model.Polyline) : Polyline {

    init {
        // Lets toModel find this wrapper again from the Google polyline.
        polyline.tag = this
    }

    override val id: String
        get() = polyline.id

    /**
     * The caller's tag, kept here because the Google tag holds this wrapper.
     */
    override var tag: Any? = null

    override fun remove() {
        polyline.remove()
    }
}

/**
 * Makes a new wrapper only when the tag holds none.
 */
internal fun com.google.android.gms.maps.model.Polyline.toModel(): Polyline = tag as? GooglePolyline ?: GooglePolyline(this)

@PublishedApi
internal fun PolylineOptions.toGoogle(): GooglePolylineOptions {
    return GooglePolylineOptions().also { options ->
        options.addAll(points.toGoogle())
        color?.let { options.color(it) }
        width?.let { options.width(it) }
        zIndex?.let { options.zIndex(it) }
        isClickable?.let { options.clickable(it) }
        // Each Dash or Gap is converted one by one, keeping its order and length.
        pattern?.let { items -> options.pattern(items.map { it.toGoogle() }) }
        startCap?.let { options.startCap(it.toGoogle()) }
        endCap?.let { options.endCap(it.toGoogle()) }
    }
}
