/*
 * Lottie view that recolours three named layer groups using the theme's network colours, resolved
 * once at construction. init reads the colours through getThemeColor, derives three values and
 * registers one colour-filter callback per key path. The animation then draws with these filters.
 */
package com.calberio.design.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.calberio.design.R

class ISLottieAnimationView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : LottieAnimationView(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    init {
        val uiPrimaryColorValue = getThemeColor(context, R.attr.networkPrimaryColor)
        // If the theme's primary and secondary colours are equal, the first colour is blended 20%
        // toward black so the two layers still differ; for example, a red channel of 200 becomes
        // 160. uiPrimaryColor is applied to the SecondaryColor layer and uiSecondaryColor to the
        // PrimaryColor layer.
        val (uiPrimaryColor, uiSecondaryColor) = if (uiPrimaryColorValue == getThemeColor(
                context,
                R.attr.networkSecondaryColor
            )
        ) listOf(
            ColorUtils.blendARGB(uiPrimaryColorValue, Color.BLACK, 0.2F), uiPrimaryColorValue
        ) else listOf(uiPrimaryColorValue, getThemeColor(context, R.attr.networkSecondaryColor))
        // Primary lightened 40% toward white; for example, a channel of 100 becomes
        // 100*0.6+255*0.4 = 162.
        val uiSecondaryColor10 = ColorUtils.blendARGB(uiPrimaryColorValue, Color.WHITE, 0.4F)

        // The ** segment matches the named layer at any depth.
        addValueCallback(
            KeyPath("**", "SecondaryColor", "Fond 1"),
            LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(uiPrimaryColor, PorterDuff.Mode.SRC_ATOP) }
        addValueCallback(
            KeyPath("**", "PrimaryColor10", "Fond 1"),
            LottieProperty.COLOR_FILTER
        ) {
            // Alpha is fixed at 150 of 255. SRC replaces each drawn pixel's colour and alpha with
            // this colour, while SRC_ATOP, used for the other layers, keeps the original alpha.
            PorterDuffColorFilter(
                ColorUtils.setAlphaComponent(uiSecondaryColor10, 150),
                PorterDuff.Mode.SRC
            )
        }
        addValueCallback(
            KeyPath("**", "PrimaryColor", "Fond 1"),
            LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(uiSecondaryColor, PorterDuff.Mode.SRC_ATOP) }
    }

    @ColorInt
    private fun getThemeColor(context: Context, @AttrRes attrResId: Int): Int {
        val typedValue = TypedValue()
        // resolveRefs true follows references to the final value. If the attribute is absent, data
        // stays 0, which is transparent.
        context.theme.resolveAttribute(attrResId, typedValue, true)
        return typedValue.data
    }
}
