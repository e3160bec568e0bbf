package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.google.android.gms.maps.model.MarkerOptions as GoogleMarkerOptions

/**
 * A [Marker] drawn by Google Maps. The Google marker's tag holds this wrapper, so that a marker given back
 * by a Google listener is the one the code added (see [toModel]); the app's own tag is kept here.
 */
internal class GoogleMarker(private val marker: com.google.android.gms.maps.model.Marker) : Marker {

    init {
        marker.tag = this
    }

    override val id: String
        get() = marker.id

    override var position: LatLng
        get() = marker.position.toModel()
        set(value) {
            marker.position = value.toGoogle()
        }

    override var zIndex: Float
        get() = marker.zIndex
        set(value) {
            marker.zIndex = value
        }

    override var tag: Any? = null

    override fun setIcon(icon: BitmapDescriptor?) {
        marker.setIcon(icon?.let { GoogleBitmapDescriptorFactory.toGoogle(it) })
    }

    override fun remove() {
        marker.remove()
    }
}

/** The [Marker] that stands for this Google marker. */
internal fun com.google.android.gms.maps.model.Marker.toModel(): Marker = tag as? GoogleMarker ?: GoogleMarker(this)

@PublishedApi
internal fun MarkerOptions.toGoogle(): GoogleMarkerOptions {
    return GoogleMarkerOptions().also { options ->
        position?.let { options.position(it.toGoogle()) }
        title?.let { options.title(it) }
        snippet?.let { options.snippet(it) }
        icon?.let { options.icon(GoogleBitmapDescriptorFactory.toGoogle(it)) }
        if (anchorU != null && anchorV != null) options.anchor(anchorU!!, anchorV!!)
        isDraggable?.let { options.draggable(it) }
        isVisible?.let { options.visible(it) }
        rotation?.let { options.rotation(it) }
        if (infoWindowAnchorU != null && infoWindowAnchorV != null) options.infoWindowAnchor(infoWindowAnchorU!!, infoWindowAnchorV!!)
        alpha?.let { options.alpha(it) }
        zIndex?.let { options.zIndex(it) }
        isFlat?.let { options.flat(it) }
    }
}
