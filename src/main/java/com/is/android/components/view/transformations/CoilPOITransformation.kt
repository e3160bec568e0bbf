/*
 * Paints an input image as a circle onto a transparent copy of a POI icon. The input is drawn
 * through a bitmap shader into a square as wide as the input. The square is centered horizontally
 * and sits one twentieth of the icon's height from the top, and its corner radii round it to a
 * circle.
 */
package com.`is`.android.components.view.transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import coil.size.Size
import coil.transform.Transformation

class CoilPOITransformation(private val poiIcon: Bitmap) : Transformation {

    override val cacheKey: String
        get() = "${CoilPOITransformation::class.java.name}-${poiIcon.generationId}"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val radius = input.width
        val poi = Bitmap.createBitmap(poiIcon.width, poiIcon.height, Bitmap.Config.ARGB_8888)

        poi.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(poi)
        canvas.apply {
            val paint = Paint()
            paint.isAntiAlias = true
            drawBitmap(poiIcon, 0f, 0f, paint)
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = RectF()

        canvas.apply {
            save()

            val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val matrix = Matrix()

            paint.shader = shader
            shader.setLocalMatrix(matrix)

            // With an 80x100 icon and a 40-wide input, the rect spans x 20 to 60 and y 5 to 45.
            rect.set(
                    (poiIcon.width / 2f).toInt() - input.width / 2f,
                    poiIcon.height / 20f,
                    (poiIcon.width / 2f).toInt() - input.width / 2f + radius,
                    poiIcon.height / 20f + radius
            )
            // Moves the shader so that the input's top-left corner sits at the rect's corner, not
            // at the canvas origin.
            matrix.setTranslate(rect.left, rect.top)
            shader.setLocalMatrix(matrix)
            drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        }

        return poi
    }
}
