package com.`is`.android.sharedextensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

@JvmOverloads
fun Context.bitmapFromVectorDrawable(
    @DrawableRes resId: Int,
    height: Int? = null,
    width: Int? = null
): Bitmap? {
    return ContextCompat.getDrawable(this, resId)?.toBitmap(height, width)
}


fun Drawable?.toNullableBitmap(): Bitmap? {
    return this?.toBitmap()
}

@JvmOverloads
fun Drawable.toBitmap(height: Int? = null, width: Int? = null): Bitmap {
    var bitmap = if (this is BitmapDrawable) {
        this.bitmap
    } else {
        val w = width ?: if (this.intrinsicWidth <= 0) 1 else this.intrinsicWidth
        val h = height ?: if (this.intrinsicHeight <= 0) 1 else this.intrinsicHeight
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }

    if (!bitmap.isMutable) {
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }
    Canvas(bitmap).also { canvas ->
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
    }

    if (height != null && width != null) {
        bitmap = bitmap.createScaledBitmap(width, height)
    }

    return bitmap
}


@Px
fun Int.toPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

/**
 * Creates a new bitmap, scaled from an existing bitmap. If a square size is requested for a
 * non-square bitmap, the aspect ratio of the original bitmap is preserved instead.
 *
 * @param newWidth the width of the scaled bitmap
 * @param newHeight the height of the scaled bitmap
 * @return the scaled bitmap
 */
fun Bitmap.createScaledBitmap(newWidth: Int, newHeight: Int): Bitmap {
    return if (newWidth == newHeight && width != height) {
        createScaledBitmap(newWidth)
    } else {
        Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }
}

/**
 * Creates a new bitmap, scaled from an existing bitmap so that its longer side equals
 * [newSize] while preserving its aspect ratio.
 *
 * @param newSize the size of the longer side of the scaled bitmap
 * @return the scaled bitmap
 */
fun Bitmap.createScaledBitmap(newSize: Int): Bitmap {
    val ratio = width.toFloat() / height.toFloat()

    val (newWidth, newHeight) = if (width > height) {
        newSize to (newSize / ratio).roundToInt()
    } else {
        (newSize * ratio).roundToInt() to newSize
    }

    return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
}
