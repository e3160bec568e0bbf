package com.calberio.design.compose.model

import android.content.Context
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.google.android.material.color.MaterialColors
import com.calberio.design.R
import kotlinx.parcelize.Parcelize

/**
 * The colors of the network that the compose theme is built from, for the light and the dark mode.
 */
@Parcelize
data class InstantThemeColors(
    val primary: LightDarkColors,
    val secondary: LightDarkColors,
) : Parcelable {

    companion object {
        /**
         * The network colors of the view theme of [context] (attributes networkPrimaryColor and
         * networkSecondaryColor, else the material primary and secondary colors).
         */
        fun from(context: Context): InstantThemeColors {
            val primary = MaterialColors.getColor(
                context,
                R.attr.networkPrimaryColor,
                MaterialColors.getColor(context, com.google.android.material.R.attr.colorPrimary, android.graphics.Color.BLACK)
            )
            val secondary = MaterialColors.getColor(
                context,
                R.attr.networkSecondaryColor,
                MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondary, primary)
            )
            return InstantThemeColors(
                primary = LightDarkColors(Color(primary), Color(primary)),
                secondary = LightDarkColors(Color(secondary), Color(secondary)),
            )
        }
    }
}
