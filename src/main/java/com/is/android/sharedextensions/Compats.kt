/*
 * Resolves colors, color state lists, drawables and strings from resources and theme attributes
 * for Context, Activity and Fragment receivers. The Fragment variants go through the fragment's
 * context and return 0 or null when it has none, while the Activity and Context variants call
 * ContextCompat or the Resources string lookup directly. Theme color lookups fall back to a given
 * color resource or to black when the attribute does not resolve.
 */
package com.`is`.android.sharedextensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.google.android.material.color.MaterialColors

/**
 * Uses the color of fallbackColorResId when the theme does not define attrResId.
 */
fun Context.getThemeColor(attrResId: Int, fallbackColorResId: Int) =
        MaterialColors.getColor(this, attrResId, getCompatColor(fallbackColorResId))

@ColorInt
fun Activity.getCompatColor(@ColorRes colorResId: Int) = ContextCompat.getColor(this, colorResId)

/**
 * 0 is a fully transparent color, returned when the fragment has no context.
 */
fun Fragment.getCompatColor(@ColorRes colorResId: Int) = context?.let { ContextCompat.getColor(it, colorResId) } ?: 0

fun Context.getCompatColor(@ColorRes colorResId: Int) = ContextCompat.getColor(this, colorResId)

@ColorInt
fun Context.getThemeColor(@AttrRes attrResId: Int): Int = MaterialColors.getColor(this, attrResId, Color.BLACK)

@ColorInt
fun Context.getThemeColorStateList(@AttrRes attribute: Int) = ColorStateList.valueOf(
        MaterialColors.getColor(this, attribute, Color.BLACK))

@ColorInt
fun Context.getCompatColorList(@ColorRes colorResId: Int) = ColorStateList.valueOf(
        ContextCompat.getColor(this, colorResId)
)

/**
 * Disabled views get disabledColorInt, or by default the theme's colorOnSurface at alpha 30 of 255
 * (about 12%), while enabled views get colorInt.
 */
fun Context.getCompatColorList(@ColorInt colorInt: Int, @ColorInt disabledColorInt: Int? = null): ColorStateList {
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_empty)
    )

    val typedvalue = TypedValue()
    theme.resolveAttribute(R.attr.colorOnSurface, typedvalue, true)
    val color = ColorUtils.setAlphaComponent(typedvalue.data, 30)
    val colors = intArrayOf(
        colorInt,
        disabledColorInt ?: color,
        colorInt,
        colorInt,
        colorInt,
        colorInt
    )

    return ColorStateList(states, colors)
}

@DrawableRes
fun Context.resolveAttribute(@AttrRes attrRes: Int): Int = TypedValue().let {
    theme.resolveAttribute(attrRes, it, true)
    return@let it.resourceId
}

@ColorInt
fun Context.resolveAttributeIntoColorStateList(attrResId: Int) = ColorStateList.valueOf(ContextCompat.getColor(this, resolveAttribute(attrResId)))

fun Activity.getCompatDrawable(@DrawableRes res: Int?) = res?.let { ContextCompat.getDrawable(this, it) }
fun Fragment.getCompatDrawable(@DrawableRes res: Int?) = context?.let { res?.let { res -> ContextCompat.getDrawable(it, res) } }
fun Context.getCompatDrawable(@DrawableRes res: Int?) = res?.let { ContextCompat.getDrawable(this, it) }

/**
 * Returns null for a null id or for an id with no matching string, instead of throwing.
 */
fun Resources.getSafeString(@StringRes res: Int?): String? = if (res == null) null else try {
    this.getString(res)
} catch (e: Resources.NotFoundException) {
    null
}

fun Drawable.setTint(tint: ColorStateList) =
    DrawableCompat.setTintList(this, tint)

fun Context.getSafeString(@StringRes res: Int?): String? = resources.getSafeString(res)
fun Fragment.getSafeString(@StringRes res: Int?): String? = context?.getSafeString(res)
/**
 * The cast selects the Context overload; without it the call would resolve to this Activity
 * function and recurse.
 */
fun Activity.getSafeString(@StringRes res: Int?): String? = (this as Context).getSafeString(res)
