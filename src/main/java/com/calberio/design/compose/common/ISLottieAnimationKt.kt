/*
 * Plays a Lottie animation from a raw resource and recolours parts of it to match the current
 * MaterialTheme. The theme's primary and secondary colours become three colour filters, which are
 * attached to named layers through dynamic properties. These filters are then handed to
 * LottieAnimation together with the caller's playback and layout settings. The preview shows the
 * component at a fixed size.
 */
package com.calberio.design.compose.common

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.calberio.design.compose.ui.InstantTheme

/**
 * Apart from compositionRes, every parameter goes to LottieAnimation unchanged, so playback,
 * scaling and alignment keep that library's own meaning.
 */
@Composable
public fun ISLottieAnimation(
    @RawRes compositionRes: Int,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = true,
    restartOnPlay: Boolean = true,
    speed: Float = 1f,
    iterations: Int = 1,
    outlineMasksAndMattes: Boolean = false,
    applyOpacityToLayers: Boolean = false,
    enableMergePaths: Boolean = false,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // The composition loads asynchronously and is null until the resource has been parsed; it is
    // passed on as is.
    val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(compositionRes)
    )

    // Reading MaterialTheme.colors ties the result to the enclosing theme, and toArgb gives the
    // packed int that Android colour filters require.
    val primaryColor = MaterialTheme.colors.primary.toArgb()
    val secondaryColor = MaterialTheme.colors.secondary.toArgb()
    // Mixes 40% white into the raw primary colour, not the darkened one. For example, 0xFFFF0000
    // becomes 0xFFFF6666 because each channel is 0.6c + 0.4·255, so 0 → 102.
    val lighterPrimaryColor = ColorUtils.blendARGB(primaryColor, Color.White.toArgb(), 0.4f)
    // Darken the primary color so it stays distinct when it matches the secondary color
    val effectivePrimaryColor =
            if (primaryColor == secondaryColor) {
                // Keeps 80% of each channel, so 0xFFFF0000 becomes 0xFFCC0000.
                ColorUtils.blendARGB(primaryColor, Color.Black.toArgb(),0.2f)
            } else {
                primaryColor
            }

    // "**" matches any depth of the layer tree, so every "Fond 1" element under a layer with the
    // given name is recoloured. SRC_ATOP replaces the colour but keeps the shape's own alpha.
    val dynamicProperties =
            rememberLottieDynamicProperties(
                    rememberLottieDynamicProperty(
                            property = LottieProperty.COLOR_FILTER,
                            value =
                            PorterDuffColorFilter(
                                    effectivePrimaryColor,
                                    PorterDuff.Mode.SRC_ATOP
                            ),
                            keyPath = arrayOf("**", "PrimaryColor", "Fond 1")
                    ),
                    rememberLottieDynamicProperty(
                            property = LottieProperty.COLOR_FILTER,
                            value =
                            PorterDuffColorFilter(lighterPrimaryColor, PorterDuff.Mode.SRC_ATOP),
                            keyPath = arrayOf("**", "PrimaryColor10", "Fond 1")
                    ),
                    rememberLottieDynamicProperty(
                            property = LottieProperty.COLOR_FILTER,
                            value =
                            PorterDuffColorFilter(
                                    secondaryColor,
                                    PorterDuff.Mode.SRC_ATOP
                            ),
                            keyPath = arrayOf("**", "SecondaryColor", "Fond 1")
                    )
            )

    // The dynamic properties override colours only in layers whose key paths match; all other
    // layers keep their authored colours.
    LottieAnimation(
            composition = composition,
            modifier = modifier,
            isPlaying = isPlaying,
            restartOnPlay = restartOnPlay,
            speed = speed,
            iterations = iterations,
            outlineMasksAndMattes = outlineMasksAndMattes,
            applyOpacityToLayers = applyOpacityToLayers,
            enableMergePaths = enableMergePaths,
            dynamicProperties = dynamicProperties,
            alignment = alignment,
            contentScale = contentScale
    )
}

@Composable
@Preview
fun ISLottieAnimationPreview() {
    // The preview renders the component at 128dp inside InstantTheme.
    InstantTheme {
        ISLottieAnimation(
                compositionRes = R.raw.instant_google_play_allons_y,
                modifier = Modifier.size(128.dp)
        )
    }
}
