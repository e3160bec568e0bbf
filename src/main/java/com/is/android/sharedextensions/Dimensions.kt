package com.`is`.android.sharedextensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.annotation.Px
import kotlin.math.roundToInt

/**
 * Converts [dp] density independent pixels into pixels for the screen of this context.
 */
@Px
fun Context.dp2px(dp: Int): Int = dp2px(dp.toFloat())

/**
 * Converts [dp] density independent pixels into pixels for the screen of this context.
 */
@Px
fun Context.dp2px(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()

/**
 * The size in pixels of the dimension resource [dimenRes] (declared in dp).
 */
@Px
fun Context.dp2pxFromRes(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)
