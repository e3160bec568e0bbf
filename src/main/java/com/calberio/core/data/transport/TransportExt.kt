/*
 * Gives the Transport sealed type resource and drawable lookups by dispatching to the Mode or Poi
 * extensions for the wrapped value. Every function throws NotImplementedError for Transport.Step,
 * so callers must pass only Mode or Poi variants. Results keep the nullability of the delegate, so
 * a Poi without resources yields null.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.LayerDrawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.calberio.model.core.data.transport.Transport

/**
 * Modes use a dedicated roadmap timeline color, while POIs reuse their general color resource.
 */
@ColorRes
fun Transport.getRoadmapTimeLineColorRes(): Int? {
    return when (this) {
        is Transport.Mode -> getRoadmapTimeLineColorRes(mode = mode)
        is Transport.Poi -> poi.getColorRes()
        is Transport.Step -> throw NotImplementedError()
    }
}

/**
 * For a Poi listed in the skip-circle resource this returns the bare icon without a circle
 * background.
 */
fun Transport.getDrawableCircle(context: Context): LayerDrawable? {
    return when (this) {
        is Transport.Mode -> mode.getDrawableCircle(context)
        is Transport.Poi -> poi.getDrawableCircle(context)
        is Transport.Step -> throw NotImplementedError()
    }
}

@DrawableRes
fun Transport.getDrawable(): Int? {
    return when (this) {
        is Transport.Mode -> mode.getDrawable()
        is Transport.Poi -> poi.getDrawable()
        is Transport.Step -> throw NotImplementedError()
    }
}

@ColorRes
fun Transport.getColorRes(): Int? {
    return when (this) {
        is Transport.Mode -> mode.getColorRes()
        is Transport.Poi -> poi.getColorRes()
        is Transport.Step -> throw NotImplementedError()
    }
}

/**
 * The Poi branch never yields an empty color because it falls back to black.
 */
fun Transport.getColor(context: Context): ColorStateList =
    when (this) {
        is Transport.Mode -> mode.getColor(context)
        is Transport.Poi -> poi.getColor(context)
        is Transport.Step -> throw NotImplementedError()
    }

@StringRes
fun Transport.getModeName(): Int? {
    return when (this) {
        is Transport.Mode -> mode.getModeName()
        is Transport.Poi -> poi.getName()
        is Transport.Step -> throw NotImplementedError()
    }
}

/**
 * The Poi branch falls back to the Poi's toString() text when no name resource resolves.
 */
fun Transport.getCapitalizedName(resources: Resources): String {
    return when (this) {
        is Transport.Mode -> mode.getCapitalizedModeName(resources)
        is Transport.Poi -> poi.getCapitalizedName(resources)
        is Transport.Step -> throw NotImplementedError()
    }
}
