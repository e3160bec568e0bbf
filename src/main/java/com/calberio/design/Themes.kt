package com.calberio.design

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.google.android.material.color.MaterialColors

/**
 * The color of the theme attribute [attrResId] (black when the theme does not set it).
 */
@ColorInt
fun Context.getThemeColor(@AttrRes attrResId: Int): Int = MaterialColors.getColor(this, attrResId, Color.BLACK)
