/*
 * Coil image target that, once the image loads, rasterises it and scales it to an iconSize square.
 * It then gives it to the delegate's applyGrayscaleAndBadge together with the marker and a
 * non-null badge count.
 */
package com.calberio.core.util.map

import android.graphics.drawable.Drawable

import coil.target.Target

import com.calberio.maps.model.Marker
import com.`is`.android.sharedextensions.createScaledBitmap
import com.`is`.android.sharedextensions.toBitmap

class MapKitViewModelDelegateClosure(
    private val iconSize: Int,
    private val delegate: MapKitViewModelDelegate,
    private val marker: Marker,
    private val counter: Int
) : Target {
    override fun onError(error: Drawable?) {
        super.onError(error)
    }

    override fun onStart(placeholder: Drawable?) {
        super.onStart(placeholder)
    }

    override fun onSuccess(result: Drawable) {
        super.onSuccess(result)
        val bitmap = result.toBitmap()
        val scaledBitmap = bitmap.createScaledBitmap(iconSize, iconSize)
        // Unlike the animated targets, this bitmap goes through grayscale and badge handling
        // rather than a size animation.
        delegate.applyGrayscaleAndBadge(scaledBitmap, marker, counter)
    }
}
