/*
 * Makes the app's BitmapDescriptor from a bitmap, a drawable resource id, or a Drawable. A
 * Drawable is first drawn into a new ARGB_8888 bitmap.
 */
package com.calberio.maps.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

object BitmapDescriptorFactory {

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptor(bitmap = bitmap)

    /**
     * Stores only the resource id, under vectorResId. Nothing is loaded here.
     */
    @JvmStatic
    fun fromResource(@DrawableRes resourceId: Int): BitmapDescriptor = BitmapDescriptor(vectorResId = resourceId)

    /**
     * Draws [drawable] at its intrinsic size (its bounds when it has none) into a bitmap.
     */
    @JvmStatic
    fun fromDrawable(drawable: Drawable): BitmapDescriptor {
        // A drawable with no intrinsic width falls back to its bounds, with at least one pixel.
        // For example, intrinsic -1 and bounds 40 wide gives 40, and bounds 0 wide gives 1.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: drawable.bounds.width().coerceAtLeast(1)
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: drawable.bounds.height().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Overwrites the drawable's own bounds so that it fills the whole bitmap.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return fromBitmap(bitmap)
    }
}
