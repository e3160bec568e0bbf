package com.calberio.design.compose.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance

/**
 * The color of a text or an icon drawn on this color: black on light colors, white on dark ones.
 */
fun Color.onColor(): Color = if (luminance() > 0.5f) Color.Black else Color.White

/**
 * This color mixed with white: [factor] 0 keeps it, 1 gives white.
 */
fun Color.lighten(factor: Float): Color = lerp(this, Color.White.copy(alpha = alpha), factor.coerceIn(0f, 1f))
