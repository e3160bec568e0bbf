package com.calberio.model.core.data.type

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A colour given by its resource, resolved against a [Context] when it is shown.
 */
data class ColorResource(
    @ColorRes val resId: Int
) {
    @ColorInt
    fun getColor(context: Context): Int = ContextCompat.getColor(context, resId)
}
