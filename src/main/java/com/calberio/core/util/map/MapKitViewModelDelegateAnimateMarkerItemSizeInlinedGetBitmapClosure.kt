/*
 * Coil image target that turns a loaded operator image into a marker bitmap and hands it to the
 * delegate for a size animation. When Coil calls onSuccess, the bitmap is built, scaled to a
 * square and passed on together with the marker, the badge counter and the animation settings
 * captured in the constructor.
 */
package com.calberio.core.util.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.animation.BaseInterpolator

import coil.target.Target

import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.maps.model.Marker
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.createScaledBitmap
import com.`is`.android.sharedextensions.toBitmap

class MapKitViewModelDelegateAnimateMarkerItemSizeInlinedGetBitmapClosure(
    private val brandInPinIcon: Boolean,
    private val context: Context,
    private val iconSize: Int,
    private val delegate: MapKitViewModelDelegate,
    private val iconSizeInlined: Int,
    private val marker: Marker,
    private val counter: Int?,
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
        // With brandInPinIcon set, the loaded image becomes one layer of the pin drawable, so the
        // whole pin is rasterised. Otherwise only the loaded image is.
        val bitmap: Bitmap = if (brandInPinIcon) {
            // Put the operator icon inside the pin layer
            val layerDrawable =
                context.getCompatDrawable(R.drawable.operator_poi_layer) as LayerDrawable
            // The cast assumes the pin resource is a layer-list. The layer with id operatorIcon is
            // replaced by the loaded drawable before the pin is turned into a bitmap.
            layerDrawable.setDrawableByLayerId(R.id.operatorIcon, result)
            layerDrawable.toBitmap()
        } else {
            result.toBitmap()
        }
        // Both sides use iconSize, so a non-square image is stretched. The animation call below
        // receives iconSizeInlined as a separate value.
        val scaledBitmap = bitmap.createScaledBitmap(iconSize, iconSize)
        Timber.i("created operator bitmap")
        delegate.animateMarkerSize(
            iconSize = iconSizeInlined,
            marker = marker,
            bitmap = scaledBitmap,
            badgeCounter = counter,
            fromToValues = fromToValues,
            interpolator = interpolator,
            duration = duration
        )
    }
}
