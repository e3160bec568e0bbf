/*
 * Pairs a light-theme and a dark-theme Compose color, returns one by a theme flag, and parcels
 * both through a custom Parceler.
 */
package com.calberio.design.compose.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class LightDarkColors(
    val light: Color,
    val dark: Color,
) : Parcelable {

    // Colors are parcelled as ARGB ints
    private companion object: Parceler<LightDarkColors> {
        override fun LightDarkColors.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(light.toArgb())
            parcel.writeInt(dark.toArgb())
        }

        /**
         * Reads in write order, first int as light and second as dark; toArgb stores sRGB, so a
         * color in another color space comes back converted.
         */
        override fun create(parcel: Parcel): LightDarkColors =
            LightDarkColors(Color(parcel.readInt()), Color(parcel.readInt()))
    }
    fun get(darkTheme: Boolean): Color = if (darkTheme) dark else light
}
