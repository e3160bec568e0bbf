/*
 * Wraps Google circles as the app's Circle and converts the app's CircleOptions to Google's. A
 * Google circle's tag is claimed by its wrapper, so looking a circle up again returns the same
 * wrapper.
 */
package com.calberio.maps.google.model

import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.google.android.gms.maps.model.CircleOptions as GoogleCircleOptions

/**
 * A [Circle] drawn by Google Maps; the Google circle's tag holds this wrapper (see [toModel]).
 */
internal class GoogleCircle(private val circle: com.google.android.gms.maps.model.Circle) : Circle {

    init {
        // Points the Google circle back at this wrapper so that toModel can find it later.
        circle.tag = this
    }

    override val id: String
        get() = circle.id

    /**
     * The app's own tag, kept here because the Google circle's tag holds this wrapper.
     */
    override var tag: Any? = null

    override fun remove() {
        circle.remove()
    }
}

/**
 * Reuses the wrapper stored in the tag. If the tag holds anything else, a new wrapper is created,
 * and it takes over the tag.
 */
internal fun com.google.android.gms.maps.model.Circle.toModel(): Circle = tag as? GoogleCircle ?: GoogleCircle(this)

@PublishedApi
internal fun CircleOptions.toGoogle(): GoogleCircleOptions {
    // Copies only the fields that were set. A null field is skipped, so Google's default applies.
    return GoogleCircleOptions().also { options ->
        center?.let { options.center(it.toGoogle()) }
        radius?.let { options.radius(it) }
        fillColor?.let { options.fillColor(it) }
        strokeColor?.let { options.strokeColor(it) }
        strokeWidth?.let { options.strokeWidth(it) }
        zIndex?.let { options.zIndex(it) }
        isClickable?.let { options.clickable(it) }
    }
}
