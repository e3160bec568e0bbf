/*
 * Clips an image to a circle as wide as the image and rings it with a border in the given color. A
 * filled circle is drawn on a transparent square, SRC_IN then keeps the image only inside that
 * circle, and a stroke in the same color is drawn last, just inside the edge.
 */
package com.`is`.android.components.view.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

import coil.size.Size
import coil.transform.Transformation

import kotlin.math.min

class CoilCircleBorderTransformation @JvmOverloads constructor(
    private val color: Int,
    private val circleSize: Int = 4,
) : Transformation {

    /**
     * Color and circleSize are in the key so that results with different borders are cached apart.
     */
    override val cacheKey: String
        get() = "${CoilCircleBorderTransformation::class.java.name}-$color-$circleSize"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val squareSize = input.width
        val sourceBitmap = if (input.width != squareSize || input.height != squareSize) {
            // For a 100x50 input the factor is 0.5, which gives a 200x100 bitmap whose height
            // matches the 100 side; taller inputs get factor 1 and keep their size.
            val factor = min(input.width, input.height) / squareSize.toFloat()
            Bitmap.createScaledBitmap(
                input,
                (input.width / factor).toInt(),
                (input.height / factor).toInt(),
                false
            )
        } else {
            input
        }

        val output = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        val paint = Paint()
        val borderPaint = Paint()
        val rect = Rect(0, 0, squareSize, squareSize)

        paint.isAntiAlias = true
        borderPaint.isAntiAlias = true
        paint.isFilterBitmap = true
        borderPaint.isFilterBitmap = true
        paint.isDither = true
        borderPaint.isDither = true

        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        borderPaint.color = color
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = circleSize.toFloat()

        val radius = (squareSize / 2).toFloat()
        val adjustment = 0.1f
        canvas.drawCircle(
            0.7f + radius,
            0.7f + radius,
            radius + adjustment,
            paint
        )

        // This is set after the fill so that the bitmap keeps its pixels only where the circle was
        // drawn.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        canvas.drawBitmap(sourceBitmap, rect, rect, paint)
        // At width 100 and stroke 4 the ring is drawn at radius 48.1, so it spans 46.1 to 50.1 and
        // lies inside the fill.
        canvas.drawCircle(
            0.7f + radius,
            0.7f + radius,
            radius - borderPaint.strokeWidth / 2 + adjustment,
            borderPaint
        )

        return output
    }
}
