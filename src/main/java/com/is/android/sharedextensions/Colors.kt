package com.`is`.android.sharedextensions

import androidx.annotation.ColorInt

/**
 * Parses [color] (`#RRGGBB`, `#AARRGGBB` or `RRGGBB`), or gives [defaultColor] when it is not a color.
 */
@ColorInt
fun parseColor(color: String?, @ColorInt defaultColor: Int): Int = color.parseColor(defaultColor)
