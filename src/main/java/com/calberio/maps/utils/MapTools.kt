/*
 * Draws a small circular map marker bitmap: a white disc with two coloured rings stroked over its
 * edge, all sized in pixels converted from dp. The outer border is drawn last, so it covers the
 * outer part of the inner border.
 */
package com.calberio.maps.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/*
 * Get a Bitmap with a white filled circle surrounded by two borders of custom colors.
 * */
fun getColoredMarkerBitmap(context: Context, innerBorderColor: Int, borderColor: Int,
                           size: Int = dp2px(context, 12f),
                           innerBorderWidth: Int = dp2px(context, 4.5f),
                           borderWidth: Int = dp2px(context, 1.5f)): Bitmap {

    val pathPaint = Paint()
    pathPaint.color = Color.WHITE
    pathPaint.style = Paint.Style.FILL
    pathPaint.isAntiAlias = true

    // Integer division first, so an odd size such as 25 gives a centre and radius of 12.0.
    val center = (size / 2).toFloat()
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawCircle(center, center, center, pathPaint)

    pathPaint.color = innerBorderColor
    pathPaint.style = Paint.Style.STROKE
    pathPaint.strokeWidth = innerBorderWidth.toFloat()
    // A stroke is centred on its radius, so pulling the radius in by half the width keeps the ring
    // inside the bitmap.
    canvas.drawCircle(center, center, center - innerBorderWidth / 2, pathPaint)

    pathPaint.color = borderColor
    pathPaint.style = Paint.Style.STROKE
    pathPaint.strokeWidth = borderWidth.toFloat()
    canvas.drawCircle(center, center, center - borderWidth / 2, pathPaint)

    return bitmap
}

/**
 * densityDpi / 160 is the dp scale: at 480 dpi, 12 dp gives 12 × 3 = 36 px, with any fraction
 * truncated.
 */
private fun dp2px(context: Context, size: Float) = (size * (context.resources.displayMetrics.densityDpi / 160f)).toInt()
