/*
 * Maps every transport mode to its icon, colour and name resources, and builds the layered icon
 * drawables shown for modes and points of interest. Modes.getDrawableCircle gathers the icon, the
 * colour (a network border override wins over the mode colour), the border type and the tint flag
 * from resources, then hands them to the private getDrawableCircle. That function tints the icon,
 * builds a GradientDrawable background shaped by BorderType, and insets the icon over it in a
 * LayerDrawable. getDrawableMap builds map markers the same way, with a fixed white-ringed circle.
 * Per-network settings are string-array entries of the form "MODE:value", read through
 * modeSetting.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import java.util.Locale

/**
 * How a mode or point-of-interest icon is drawn on its background.
 * @property iconInsets the space between the icon and the edge of its background, in pixels (0: a sixth of the icon)
 * @property isColorReversed the icon takes the colour and the background is white with a border of that colour
 */
class DrawableParameters(
    val iconInsets: Int = 0,
    val isColorReversed: Boolean = false,
)

/**
 * The when is an expression over an enum with no else, so it must name every Modes constant: a new
 * constant stops compilation until it gets an icon here. Several modes share one icon, e.g. every
 * train kind uses ic_mode_train.
 */
@DrawableRes
fun Modes.getDrawable(): Int = when (this) {
    Modes.BUS -> R.drawable.ic_mode_bus
    Modes.TRAMWAY -> R.drawable.ic_mode_tramway
    Modes.METRO -> R.drawable.ic_mode_metro
    Modes.TRAIN, Modes.REGIONALRAIL, Modes.LOCALTRAIN, Modes.RAILSHUTTLE -> R.drawable.ic_mode_train
    Modes.RAPIDTRANSIT, Modes.TRAIN_RAPIDTRANSIT -> R.drawable.ic_mode_rapidtransit
    Modes.FUNICULAR, Modes.AERIALLIFT -> R.drawable.ic_mode_cablecar
    Modes.COACH, Modes.SHUTTLE -> R.drawable.ic_mode_coach
    Modes.FERRY -> R.drawable.ic_mode_boat
    Modes.TOD, Modes.FEEDERPUBLICTRANSPORT -> R.drawable.ic_mode_tod
    Modes.FLIGHT -> R.drawable.ic_mode_plane
    Modes.WALK -> R.drawable.ic_mode_walk
    Modes.BIKE, Modes.PBIKE, Modes.BIKESHARINGSTATION -> R.drawable.ic_mode_bike
    Modes.KICKSCOOTER, Modes.FREEFLOATINGKICKSCOOTER -> R.drawable.ic_mode_kickscooter
    Modes.SCOOTER, Modes.FREEFLOATINGSCOOTER -> R.drawable.ic_mode_scooter
    Modes.CAR, Modes.CARSHARING, Modes.CARRENTAL, Modes.CARSHARINGSTATION, Modes.FREEFLOATINGCAR, Modes.CARCHECKIN -> R.drawable.ic_mode_car
    Modes.VTC -> R.drawable.ic_mode_vtc
    Modes.PRIVATETAXI -> R.drawable.ic_mode_taxi
    Modes.RIDESHARING, Modes.RIDESHARINGSTATION, Modes.RIDESHARINGAD, Modes.RSP -> R.drawable.ic_mode_ridesharing
    Modes.PARK, Modes.PARKANDRIDE, Modes.CARSTREETPARK -> R.drawable.ic_mode_park
    Modes.BIKEPARK, Modes.SECUREBIKEPARK -> R.drawable.ic_mode_bikepark
}

/**
 * Property form of getDrawable, exposed to Java as drawableOf.
 */
@get:DrawableRes
@get:JvmName("drawableOf")
val Modes.drawable: Int
    get() = getDrawable()

/**
 * The colours group modes more coarsely than the icons do: COACH and SHUTTLE keep the coach icon
 * but take the bus colour, and RAPIDTRANSIT takes the train colour.
 */
@ColorRes
fun Modes.getColorRes(): Int = when (this) {
    Modes.BUS, Modes.COACH, Modes.SHUTTLE -> R.color.mode_bus
    Modes.TRAMWAY -> R.color.mode_tramway
    Modes.METRO -> R.color.mode_metro
    Modes.TRAIN, Modes.REGIONALRAIL, Modes.LOCALTRAIN, Modes.RAILSHUTTLE, Modes.RAPIDTRANSIT, Modes.TRAIN_RAPIDTRANSIT -> R.color.mode_train
    Modes.FUNICULAR, Modes.AERIALLIFT -> R.color.mode_cablecar
    Modes.FERRY -> R.color.mode_boat
    Modes.TOD, Modes.FEEDERPUBLICTRANSPORT -> R.color.mode_tod
    Modes.FLIGHT -> R.color.mode_plane
    Modes.WALK -> R.color.mode_walk
    Modes.BIKE, Modes.PBIKE, Modes.BIKESHARINGSTATION, Modes.BIKEPARK, Modes.SECUREBIKEPARK -> R.color.mode_bike
    Modes.KICKSCOOTER, Modes.FREEFLOATINGKICKSCOOTER, Modes.SCOOTER, Modes.FREEFLOATINGSCOOTER -> R.color.mode_kickscooter
    Modes.CAR, Modes.CARSHARING, Modes.CARRENTAL, Modes.CARSHARINGSTATION, Modes.FREEFLOATINGCAR, Modes.CARCHECKIN -> R.color.mode_car
    Modes.VTC, Modes.PRIVATETAXI -> R.color.mode_taxi
    Modes.RIDESHARING, Modes.RIDESHARINGSTATION, Modes.RIDESHARINGAD, Modes.RSP -> R.color.mode_ridesharing
    Modes.PARK, Modes.PARKANDRIDE, Modes.CARSTREETPARK -> R.color.mode_park
}

/**
 * The colour resource is resolved against the context, then wrapped as a ColorStateList that holds
 * that one colour in every state.
 */
fun Modes.getColor(context: Context): ColorStateList =
    ColorStateList.valueOf(ContextCompat.getColor(context, getColorRes()))

/** The colour of the line that stands for this mode in the timeline of a roadmap. */
@ColorRes
fun getRoadmapTimeLineColorRes(mode: Modes): Int? = when (mode) {
    // Walking gets its own timeline colour; every other mode reuses its mode colour.
    Modes.WALK -> R.color.roadmap_timeline_walk
    else -> mode.getColorRes()
}

/**
 * Exhaustive like getDrawable, but with one string per constant; RSP reads mode_ridesharingpark.
 */
@StringRes
fun Modes.getModeName(): Int = when (this) {
    Modes.BUS -> R.string.mode_bus
    Modes.TRAMWAY -> R.string.mode_tramway
    Modes.METRO -> R.string.mode_metro
    Modes.TRAIN -> R.string.mode_train
    Modes.RAPIDTRANSIT -> R.string.mode_rapidtransit
    Modes.TRAIN_RAPIDTRANSIT -> R.string.mode_train_rapidtransit
    Modes.REGIONALRAIL -> R.string.mode_regionalrail
    Modes.LOCALTRAIN -> R.string.mode_localtrain
    Modes.RAILSHUTTLE -> R.string.mode_railshuttle
    Modes.FUNICULAR -> R.string.mode_funicular
    Modes.AERIALLIFT -> R.string.mode_aeriallift
    Modes.COACH -> R.string.mode_coach
    Modes.FERRY -> R.string.mode_ferry
    Modes.SHUTTLE -> R.string.mode_shuttle
    Modes.TOD -> R.string.mode_tod
    Modes.FEEDERPUBLICTRANSPORT -> R.string.mode_feederpublictransport
    Modes.FLIGHT -> R.string.mode_flight
    Modes.WALK -> R.string.mode_walk
    Modes.BIKE -> R.string.mode_bike
    Modes.PBIKE -> R.string.mode_pbike
    Modes.KICKSCOOTER -> R.string.mode_kickscooter
    Modes.SCOOTER -> R.string.mode_scooter
    Modes.CAR -> R.string.mode_car
    Modes.VTC -> R.string.mode_vtc
    Modes.PRIVATETAXI -> R.string.mode_privatetaxi
    Modes.RIDESHARING -> R.string.mode_ridesharing
    Modes.CARSHARING -> R.string.mode_carsharing
    Modes.CARRENTAL -> R.string.mode_carrental
    Modes.CARSHARINGSTATION -> R.string.mode_carsharingstation
    Modes.BIKESHARINGSTATION -> R.string.mode_bikesharingstation
    Modes.RIDESHARINGSTATION -> R.string.mode_ridesharingstation
    Modes.FREEFLOATINGCAR -> R.string.mode_freefloatingcar
    Modes.FREEFLOATINGKICKSCOOTER -> R.string.mode_freefloatingkickscooter
    Modes.FREEFLOATINGSCOOTER -> R.string.mode_freefloatingscooter
    Modes.RIDESHARINGAD -> R.string.mode_ridesharingad
    Modes.PARK -> R.string.mode_park
    Modes.PARKANDRIDE -> R.string.mode_parkandride
    Modes.RSP -> R.string.mode_ridesharingpark
    Modes.BIKEPARK -> R.string.mode_bikepark
    Modes.SECUREBIKEPARK -> R.string.mode_securebikepark
    Modes.CARSTREETPARK -> R.string.mode_carstreetpark
    Modes.CARCHECKIN -> R.string.mode_carcheckin
}

/**
 * Property form of getModeName, exposed to Java as modeNameOf.
 */
@get:StringRes
@get:JvmName("modeNameOf")
val Modes.modeName: Int
    get() = getModeName()

@get:StringRes
@get:JvmName("modeNameOf")
val Transport.modeName: Int?
    get() = getModeName()

/**
 * Only the first character changes, title-cased in the default locale: "bus" becomes "Bus". A
 * first character that is already upper case, or is not a lower-case letter, is left as it is.
 */
fun Modes.getCapitalizedModeName(resources: Resources): String =
    resources.getString(getModeName()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/**
 * Java entry point for the capitalized name.
 */
@JvmName("capitalizedModeNameOf")
fun getCapitalizedModeName(mode: Modes, resources: Resources): String = mode.getCapitalizedModeName(resources)

/**
 * The shape of the background of this mode's icon: the network may set one per mode
 * (R.array.mode_border_types, "MODE:shape"), else (and without a mode) R.string.mode_default_border_type applies.
 */
fun Modes?.borderType(context: Context): BorderType =
    this?.let { context.resources.modeSetting(R.array.mode_border_types, it) }?.let { BorderType.fromString(it) }
        ?: BorderType.fromString(context.getString(R.string.mode_default_border_type))

/** Whether the icon and border of this mode take its colour (R.array.modes_without_tint lists those that keep theirs). */
fun Modes.shouldBeColorTinted(resources: Resources): Boolean =
    resources.getStringArray(R.array.modes_without_tint).none { it.equals(name, ignoreCase = true) }

/** The border colour the network sets for this mode (R.array.mode_border_tint_overrides, "MODE:#RRGGBB"), if any. */
@ColorInt
fun Modes.borderTintOverride(context: Context): Int? =
    context.resources.modeSetting(R.array.mode_border_tint_overrides, this)?.let { color ->
        try {
            // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", and throws
            // IllegalArgumentException on text it cannot read.
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            // A malformed override is logged and yields null, so getDrawableCircle falls back to
            // the mode colour.
            Timber.w(e)
            null
        }
    }

/**
 * Each entry is split at its first colon only, so the value may itself contain colons. Entries
 * without a colon are skipped, the key is trimmed and compared to the enum name ignoring case, and
 * the first match wins. For example, "bus : #FF0000" gives "#FF0000" for BUS. When no entry
 * matches, the result is null.
 */
private fun Resources.modeSetting(arrayRes: Int, mode: Modes): String? =
    getStringArray(arrayRes)
        .map { it.split(':', limit = 2) }
        .firstOrNull { it.size == 2 && it[0].trim().equals(mode.name, ignoreCase = true) }
        ?.get(1)
        ?.trim()

/**
 * With a mode listed in modes_without_tint, tinted is false: the icon keeps its own colours and
 * sits on a white background ringed with the colour.
 */
fun Modes.getDrawableCircle(context: Context): LayerDrawable =
    getDrawableCircle(
        context,
        drawableResource = getDrawable(),
        backgroundColor = borderTintOverride(context) ?: ContextCompat.getColor(context, getColorRes()),
        borderType = borderType(context),
        tinted = shouldBeColorTinted(context.resources)
    )

/**
 * A null mode gives a null drawable.
 */
@JvmName("drawableCircleOf")
fun getDrawableCircle(mode: Modes?, context: Context): LayerDrawable? = mode?.getDrawableCircle(context)

/** The marker of this mode on a map: its icon in a circle of its colour, ringed in white. */
fun Modes.getDrawableMap(context: Context): LayerDrawable =
    getDrawableMap(context, drawableResource = getDrawable(), backgroundColor = ContextCompat.getColor(context, getColorRes()))

/**
 * The icon [drawableResource] drawn in white on a circle of [backgroundColor]
 * (or, [DrawableParameters.isColorReversed], in that colour on a white circle ringed with it).
 */
fun getDrawableCircle(
    context: Context,
    @DrawableRes drawableResource: Int,
    @ColorInt backgroundColor: Int,
    parameters: DrawableParameters = DrawableParameters(),
): LayerDrawable = getDrawableCircle(context, drawableResource, backgroundColor, BorderType.Circle, true, parameters)

/** The icon [iconDrawableRes] drawn in white on a circle of the colour [iconColor]. */
fun Context.getDrawableCircle(@DrawableRes iconDrawableRes: Int, @ColorInt iconColor: Int): LayerDrawable =
    getDrawableCircle(this, drawableResource = iconDrawableRes, backgroundColor = iconColor)

private fun getDrawableCircle(
    context: Context,
    @DrawableRes drawableResource: Int,
    @ColorInt backgroundColor: Int,
    borderType: BorderType,
    tinted: Boolean,
    parameters: DrawableParameters = DrawableParameters(),
): LayerDrawable {
    // The icon is a mutated, wrapped copy, so the tint below changes only this drawable.
    val icon = iconDrawable(context, drawableResource)
    // Size is the larger intrinsic side, floored at 1, so an icon that reports no intrinsic size
    // (-1) still gives positive sizes.
    val size = maxOf(icon.intrinsicWidth, icon.intrinsicHeight, 1)
    // By default the inset is a sixth of the icon: a 24 px icon gets a 4 px inset.
    val inset = if (parameters.iconInsets > 0) parameters.iconInsets else size / 6
    // The stroke is a sixteenth of the icon, at least 1 px: 24 px gives 1, 48 px gives 3.
    val strokeWidth = maxOf(1, size / 16)
    // Untinted icons keep their own colours, reversed icons take the background colour, and all
    // others turn white.
    val iconColor = when {
        !tinted -> null
        parameters.isColorReversed -> backgroundColor
        else -> Color.WHITE
    }
    iconColor?.let { DrawableCompat.setTint(icon, it) }

    // Without a border, the icon is returned alone, with no background and no inset.
    if (borderType == BorderType.None) {
        return LayerDrawable(arrayOf(icon))
    }

    val background = GradientDrawable().apply {
        // Outer size is the icon plus an inset on each side: 24 + 2 × 4 = 32.
        val outer = size + 2 * inset
        setSize(outer, outer)
        when (borderType) {
            BorderType.Circle -> shape = GradientDrawable.OVAL
            // BorderHorizontal is drawn as a plain rectangle here.
            BorderType.Rectangle, BorderType.BorderHorizontal -> shape = GradientDrawable.RECTANGLE
            BorderType.RoundedRectangle -> {
                shape = GradientDrawable.RECTANGLE
                // A 32 px background gets corners of about 5.3 px.
                cornerRadius = outer / 6f
            }
            BorderType.Squircle -> {
                shape = GradientDrawable.RECTANGLE
                // A larger radius (a third, about 10.7 px at 32 px) gives the squircle look.
                cornerRadius = outer / 3f
            }
            BorderType.None -> Unit
        }
        // Reversed or untinted icons sit on a white fill, with a ring of the colour so the shape
        // stays visible.
        if (parameters.isColorReversed || !tinted) {
            setColor(Color.WHITE)
            setStroke(strokeWidth, backgroundColor)
        } else {
            // Tinted icons are drawn white over a fill of the colour.
            setColor(backgroundColor)
        }
    }
    // Layer 0 (the background) is drawn first. Layer 1 (the icon) is inset equally on all sides,
    // which centres it within the background.
    return LayerDrawable(arrayOf(background, icon)).apply {
        setLayerInset(1, inset, inset, inset, inset)
    }
}

/**
 * The map marker of the icon [drawableResource]: drawn in white on a circle of [backgroundColor] ringed in white.
 */
fun getDrawableMap(
    context: Context,
    @DrawableRes drawableResource: Int,
    @ColorInt backgroundColor: Int,
): LayerDrawable {
    val icon = iconDrawable(context, drawableResource)
    // Map markers always use a white icon, whatever the mode's tint settings.
    DrawableCompat.setTint(icon, Color.WHITE)
    val size = maxOf(icon.intrinsicWidth, icon.intrinsicHeight, 1)
    // Here the inset is a quarter of the icon: a 24 px icon gets 6 px, so the circle is 36 px.
    val inset = size / 4
    val background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setSize(size + 2 * inset, size + 2 * inset)
        setColor(backgroundColor)
        // The white ring is a tenth of the icon, at least 2 px: 24 px gives 2, 48 px gives 4.
        setStroke(maxOf(2, size / 10), Color.WHITE)
    }
    return LayerDrawable(arrayOf(background, icon)).apply {
        setLayerInset(1, inset, inset, inset, inset)
    }
}

/**
 * mutate gives the drawable its own state, so tinting it does not recolour other users of the same
 * resource. A resource that cannot be loaded throws NotFoundException naming it, instead of
 * returning null.
 */
private fun iconDrawable(context: Context, @DrawableRes drawableResource: Int): Drawable =
    DrawableCompat.wrap(
        ContextCompat.getDrawable(context, drawableResource)?.mutate()
            ?: throw Resources.NotFoundException("Drawable ${context.resources.getResourceName(drawableResource)} could not be loaded")
    )
