/*
 * Maps a Poi to its name, icon and color resources and builds map and circle drawables from them.
 * Only KICKSCOOTERSTATION has resources; any other value, including null, logs a warning and
 * yields null, and callers fall back from there. getDrawableCircle first fills a file-level cache,
 * read once from a string-array resource, of POIs whose icon is drawn without a circle background.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.LayerDrawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Poi
import com.`is`.android.sharedextensions.getCompatColor

@StringRes
fun Poi?.getName(): Int? {
    // The else branch also catches a null receiver.
    return when (this) {
        Poi.KICKSCOOTERSTATION -> R.string.mode_kickscooter_station
        else -> {
            Timber.w(Exception("Poi: $this not found"))
            return null
        }
    }
}

/**
 * Any exception during the lookup is logged and the result falls back to toString(), so a null Poi
 * gives "null".
 */
fun Poi?.getCapitalizedName(resources: Resources): String {
    return try {
        getName()?.run { resources.getString(this).capitalize() }
    } catch (e: Exception) {
        Timber.w(e)
        null
    } ?: toString()
}

@DrawableRes
private fun Poi?.getDrawableInternal(): Int? {
    return when (this) {
        Poi.KICKSCOOTERSTATION -> R.drawable.ic_kickscooter_station
        else -> {
            Timber.w(Exception("Poi: $this not found"))
            return null
        }
    }
}

@ColorRes
fun Poi?.getColorRes(): Int? {
    return when (this) {
        Poi.KICKSCOOTERSTATION -> R.color.poi_kick_scooter_station
        else -> {
            Timber.w(Exception("Mode: $this not found"))
            return null
        }
    }
}

@DrawableRes
fun Poi?.getDrawable(): Int? {
    return getDrawableInternal()
}

/**
 * Returns null when the Poi has no icon; the background uses the Poi color, or black when it has
 * none.
 */
fun Poi?.getDrawableMap(context: Context): LayerDrawable? {
    return getDrawable()?.let {
        getDrawableMap(
            context,
            drawableResource = it,
            backgroundColor = context.getCompatColor(getColorRes(R.color.black))
        )
    }
}

// POIs whose icons are drawn without a circle background
private var circleSkipCache: Map<Poi, Int?>? = null

/**
 * Filled only while the cache is null, so the array is read once; entries that Poi.from cannot
 * parse are dropped.
 */
private fun ensureCacheInitialization(context: Context) {
    if (circleSkipCache == null) {
        circleSkipCache = context.resources.getStringArray(R.array.skip_circles_background_for)
            .mapNotNull { item -> Poi.from(poi = item) }
            .map { poi -> poi to poi.getDrawable() }
            .toMap()

        Timber.d("Registering ${circleSkipCache?.keys?.joinToString()} as modes where circle is skipped")
    }
}

fun Poi?.getDrawableCircle(context: Context): LayerDrawable? {
    // The return inside let exits the whole function, so a skipped POI never reaches the circle
    // builder below.
    return getDrawable()?.let { drawable ->
        ensureCacheInitialization(context)

        // Check if POI needs to skip circle background
        if (circleSkipCache!!.containsKey(this)) {
            Timber.d("$this is skipped.")
            // A single-layer LayerDrawable wraps the bare icon so both paths return the same type.
            return LayerDrawable(arrayOf(ContextCompat.getDrawable(context, drawable)))
        }
        getDrawableCircle(
            context,
            drawableResource = drawable,
            backgroundColor = context.getCompatColor(getColorRes(R.color.black))
        )
    }
}

/**
 * Same as getColorRes() but never null; for example an unknown Poi with R.color.black as default
 * yields R.color.black.
 */
@ColorRes
fun Poi?.getColorRes(defaultColor: Int): Int {
    return getColorRes() ?: defaultColor
}

/**
 * Never null: POIs without a color resource get black.
 */
fun Poi?.getColor(context: Context): ColorStateList =
    ColorStateList.valueOf(context.getCompatColor(getColorRes(R.color.black)))
