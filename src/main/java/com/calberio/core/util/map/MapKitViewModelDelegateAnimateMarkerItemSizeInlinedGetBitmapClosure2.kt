/*
 * Coil image target for markers without a badge. onSuccess rasterises the loaded drawable, scales
 * it to a square and starts the delegate's marker size animation with the constructor's settings.
 * onError and onStart do only what the default Target methods do.
 */
package com.calberio.core.util.map

import android.graphics.drawable.Drawable
import android.view.animation.BaseInterpolator

import coil.target.Target

import com.calberio.maps.model.Marker
import com.`is`.android.sharedextensions.createScaledBitmap
import com.`is`.android.sharedextensions.toBitmap

class MapKitViewModelDelegateAnimateMarkerItemSizeInlinedGetBitmapClosure2(
    private val iconSize: Int,
    private val delegate: MapKitViewModelDelegate,
    private val iconSizeInlined: Int,
    private val marker: Marker,
    private val fromToValues: Pair<Float, Float>,
    private val interpolator: BaseInterpolator,
    private val duration: Int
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
        // With iconSize on both sides, the output is iconSize by iconSize whatever the source's
        // aspect ratio.
        val scaledBitmap = bitmap.createScaledBitmap(iconSize, iconSize)
        // No badgeCounter is passed here, so animateMarkerSize falls back to its own default for
        // that parameter.
        delegate.animateMarkerSize(
            iconSize = iconSizeInlined,
            marker = marker,
            bitmap = scaledBitmap,
            fromToValues = fromToValues,
            interpolator = interpolator,
            duration = duration
        )
    }
}
