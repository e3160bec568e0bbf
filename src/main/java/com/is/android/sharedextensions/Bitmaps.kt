/*
 * Produces a new grayscale bitmap by redrawing the receiver through a paint whose color filter
 * removes all saturation, leaving the source bitmap unchanged.
 */
package com.`is`.android.sharedextensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

fun Bitmap.toGrayscale(): Bitmap {
    // Always ARGB_8888 whatever the source config, so alpha is kept.
    val bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val colorMatrix = ColorMatrix().apply {
        setSaturation(0f)
    }
    val filter = ColorMatrixColorFilter(colorMatrix)
    val paint = Paint().apply {
        this@apply.colorFilter = filter
    }

    Canvas(bmpGrayscale).drawBitmap(this, 0f, 0f, paint)
    return bmpGrayscale
}
