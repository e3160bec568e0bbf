package com.calberio.design.compose.util

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The network colors of the app theme, and the colors of what is drawn on them.
 */
@Immutable
data class InstantColors(
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color,
    val onSecondary: Color,
)

/** The [InstantColors] provided by InstantTheme. */
val LocalInstantColors = staticCompositionLocalOf {
    InstantColors(
        primary = Color.Black,
        onPrimary = Color.White,
        secondary = Color.Black,
        onSecondary = Color.White,
    )
}

/** The network colors of the current InstantTheme. */
val MaterialTheme.instantColors: InstantColors
    @Composable
    @ReadOnlyComposable
    get() = LocalInstantColors.current
