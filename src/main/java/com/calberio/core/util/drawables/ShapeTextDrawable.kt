/*
 * Draws a string centred on a filled rectangle, which is rounded when a radius is set. The Builder
 * collects colours, text size, weight, size and padding. The private constructor builds the shape
 * from those values, colours the shape's paint and fixes the intrinsic width, widened to fit the
 * text if asked. draw paints the shape first and the text over it, and alpha changes reach both
 * paints.
 */
package com.calberio.core.util.drawables

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import kotlin.math.max

/**
 * A text drawn in the middle of a plain (rounded) rectangle, e.g. the name of a line that has no icon of its own.
 * Made with [builder].
 */
class ShapeTextDrawable private constructor(builder: Builder, private val text: String) :
    ShapeDrawable(builder.shape()) {

    /**
     * Centre alignment makes the x given to drawText the middle of the text, so draw passes half
     * the width.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = builder.textColor
        textSize = builder.textSize.toFloat()
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
        typeface = if (builder.bold) Typeface.create(Typeface.DEFAULT, Typeface.BOLD) else Typeface.DEFAULT
    }

    /**
     * With the Builder's default of -1, the drawable reports no intrinsic size, as Drawable does.
     */
    private val width: Int
    private val height: Int = builder.height

    init {
        paint.color = builder.bgColor
        width = if (builder.autoSetWidth) {
            // For example, text measuring 40 px with padding 8 gives 56, so a set width of 50
            // becomes 56 and one of 70 stays 70.
            val textWidth = textPaint.measureText(text).toInt() + 2 * builder.widthPadding
            max(builder.width, textWidth)
        } else {
            builder.width
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds: Rect = bounds
        val count = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // When the bounds have zero size, the intrinsic size is used for centring instead.
        val w = if (bounds.width() > 0) bounds.width() else width
        val h = if (bounds.height() > 0) bounds.height() else height
        // The baseline that centres the text vertically
        val y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, w / 2f, y, textPaint)
        // Undoes the translation so that later drawing on the canvas is not shifted.
        canvas.restoreToCount(count)
    }

    /**
     * super applies the alpha to the shape only; textPaint is a separate paint, so without this
     * line the text would stay opaque.
     */
    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        textPaint.alpha = alpha
    }

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    class Builder internal constructor() {
        internal var bgColor: Int = Color.GRAY
        internal var textColor: Int = Color.WHITE
        internal var textSize: Int = 0
        internal var roundRect: Int = 0
        internal var bold: Boolean = false
        internal var width: Int = -1
        internal var height: Int = -1
        internal var autoSetWidth: Boolean = false
        internal var widthPadding: Int = 0

        fun bgColor(color: Int) = apply { bgColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        fun textSize(size: Int) = apply { textSize = size }
        fun roundRect(radius: Int) = apply { roundRect = radius }
        fun bold() = apply { bold = true }
        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }

        /** The width grows to fit the text and its [widthPadding] on each side. */
        fun autoSetWidth(auto: Boolean) = apply { autoSetWidth = auto }
        fun widthPadding(padding: Int) = apply { widthPadding = padding }

        fun build(text: String): ShapeTextDrawable = ShapeTextDrawable(this, text)

        /**
         * A positive radius rounds all four corners equally (eight values, an x and a y radius per
         * corner); zero or less gives a plain rectangle.
         */
        internal fun shape() = if (roundRect > 0) {
            val r = roundRect.toFloat()
            RoundRectShape(floatArrayOf(r, r, r, r, r, r, r, r), null, null)
        } else {
            RectShape()
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
