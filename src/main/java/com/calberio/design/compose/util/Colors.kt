package com.calberio.design.compose.util

import androidx.compose.ui.graphics.Color

/**
 * [color] mixed with white: [factor] 0 keeps it, 1 gives white.
 */
fun lighten(color: Color, factor: Float): Color = color.lighten(factor)
