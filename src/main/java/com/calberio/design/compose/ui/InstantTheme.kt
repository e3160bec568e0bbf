/*
 * Builds the compose material theme from two network colors and also provides them as
 * InstantColors. The primary and secondary colors for the chosen mode are each reused as their own
 * variant and paired with a color drawn on them. They are passed both to MaterialTheme and to
 * LocalInstantColors.
 */
package com.calberio.design.compose.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.calberio.design.compose.model.InstantThemeColors
import com.calberio.design.compose.util.InstantColors
import com.calberio.design.compose.util.LocalInstantColors
import com.calberio.design.compose.util.onColor

/**
 * The material theme of the app's compose screens, in the colors of the network: [theme], or when it
 * is null the network colors of the view theme.
 */
@Composable
fun InstantTheme(
    theme: InstantThemeColors? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // remember, keyed on the context, reads the view theme once per context rather than on each
    // recomposition, and a given theme skips the read entirely.
    val themeColors = theme ?: remember(context) { InstantThemeColors.from(context) }
    val primary = themeColors.primary.get(darkTheme)
    val secondary = themeColors.secondary.get(darkTheme)

    // Only the base palette differs between the modes: both set the same six colors and leave the
    // rest at the material defaults.
    val colors = if (darkTheme) {
        darkColors(
            primary = primary,
            primaryVariant = primary,
            secondary = secondary,
            secondaryVariant = secondary,
            onPrimary = primary.onColor(),
            onSecondary = secondary.onColor(),
        )
    } else {
        lightColors(
            primary = primary,
            primaryVariant = primary,
            secondary = secondary,
            secondaryVariant = secondary,
            onPrimary = primary.onColor(),
            onSecondary = secondary.onColor(),
        )
    }
    val instantColors = InstantColors(
        primary = primary,
        onPrimary = primary.onColor(),
        secondary = secondary,
        onSecondary = secondary.onColor(),
    )

    // The provider wraps MaterialTheme so the content sees both, and MaterialTheme.instantColors
    // returns these values.
    CompositionLocalProvider(LocalInstantColors provides instantColors) {
        MaterialTheme(colors = colors, content = content)
    }
}
