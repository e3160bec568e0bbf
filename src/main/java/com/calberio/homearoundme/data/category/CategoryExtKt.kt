/*
 * Maps each proximity filter category to its display resources and its transport mode through
 * three `when` expressions over ProximityFilters.Category. getColorResAndIconRes gives a color and
 * drawable pair, getNameRes gives a string resource, and getCorrespondingMode gives a Modes value
 * or null. Each `when` is an expression with no else branch, so a new category fails to compile
 * until all three functions handle it. The functions share no state and can be called in any
 * order.
 */
package com.calberio.homearoundme.data.category

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.homearoundme.R
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes

/**
 * The first value of the returned pair is the color resource and the second is the drawable, so
 * callers can destructure it as (color, icon).
 */
@ColorRes
@DrawableRes
fun ProximityFilters.Category.getColorResAndIconRes(): Pair<Int, Int> {
        return when (this) {
            ProximityFilters.Category.PUBLICTRANSPORT -> R.color.mode_public_transport to R.drawable.ic_mode_public_transport_selectable
            ProximityFilters.Category.CARSHARING -> R.color.mode_carsharingstation to R.drawable.ic_mode_carsharingstation
            ProximityFilters.Category.BIKE -> R.color.mode_bike to R.drawable.ic_mode_bike_selectable
            ProximityFilters.Category.PARK -> R.color.mode_park to R.drawable.ic_mode_park_selectable
            ProximityFilters.Category.PARKANDRIDE -> R.color.mode_parkandride to R.drawable.ic_mode_parkandride_selectable
            // RAPIDTRANSIT and TRAIN_RAPIDTRANSIT use the same icon but different colors (mode_rer
            // and mode_train). TRAIN also uses mode_train, but with its own icon.
            ProximityFilters.Category.RAPIDTRANSIT -> R.color.mode_rer to R.drawable.ic_mode_train_rapidtransit_selectable
            ProximityFilters.Category.TRAIN_RAPIDTRANSIT -> R.color.mode_train to R.drawable.ic_mode_train_rapidtransit_selectable
            ProximityFilters.Category.TRAIN -> R.color.mode_train to R.drawable.ic_mode_train
            ProximityFilters.Category.RAILSHUTTLE -> R.color.mode_railshuttle to R.drawable.ic_mode_railshuttle
            ProximityFilters.Category.FUNICULAR -> R.color.mode_funicular to R.drawable.ic_mode_funicular
            ProximityFilters.Category.METRO -> R.color.mode_metro to R.drawable.ic_mode_metro_selectable
            ProximityFilters.Category.TRAM -> R.color.mode_tramway to R.drawable.ic_mode_tram_selectable
            ProximityFilters.Category.BUS -> R.color.mode_bus to R.drawable.ic_mode_bus_selectable
            // FREEFLOATING and SCOOTER return identical pairs, so color and icon alone cannot tell
            // these two categories apart.
            ProximityFilters.Category.FREEFLOATING -> R.color.mode_scooter to R.drawable.ic_mode_scooter_selectable
            ProximityFilters.Category.SCOOTER -> R.color.mode_scooter to R.drawable.ic_mode_scooter_selectable
            ProximityFilters.Category.KICKSCOOTER -> R.color.mode_kickscooter to R.drawable.ic_mode_kickscooter_selectable
            ProximityFilters.Category.RIDESHARING -> R.color.mode_ridesharing to R.drawable.ic_mode_ridesharing_selectable
            ProximityFilters.Category.SECUREBIKEPARK -> R.color.mode_secure_bike_park to R.drawable.ic_mode_secure_bike_park
            // POINTOFINTEREST and PLACE share one branch and get the same color and icon.
            ProximityFilters.Category.POINTOFINTEREST, ProximityFilters.Category.PLACE ->  R.color.poi_place to R.drawable.ic_mode_place_selectable
            ProximityFilters.Category.TOD -> R.color.mode_tod  to R.drawable.ic_mode_tod
        }
}

/**
 * The return type is inferred as Int from the R.string ids. Unlike the color and icon mapping,
 * FREEFLOATING and SCOOTER get different labels here.
 */
@StringRes
fun ProximityFilters.Category.getNameRes() = when (this) {
            ProximityFilters.Category.PUBLICTRANSPORT -> R.string.home_around_me_mode_filter_public_transport
            ProximityFilters.Category.CARSHARING -> R.string.home_around_me_mode_filter_carsharing
            ProximityFilters.Category.BIKE -> R.string.home_around_me_mode_filter_bike
            ProximityFilters.Category.PARK -> R.string.home_around_me_mode_filter_park
            ProximityFilters.Category.PARKANDRIDE -> R.string.home_around_me_mode_filter_parkandride
            ProximityFilters.Category.RAPIDTRANSIT -> R.string.home_around_me_mode_filter_rapid_transit
            ProximityFilters.Category.TRAIN_RAPIDTRANSIT -> R.string.home_around_me_mode_filter_train_rapid_transit
            ProximityFilters.Category.TRAIN -> R.string.home_around_me_mode_filter_train
            ProximityFilters.Category.RAILSHUTTLE -> R.string.home_around_me_mode_filter_railshuttle
            ProximityFilters.Category.FUNICULAR -> R.string.home_around_me_mode_filter_funicular
            ProximityFilters.Category.METRO -> R.string.home_around_me_mode_filter_metro
            ProximityFilters.Category.TRAM -> R.string.home_around_me_mode_filter_tram
            ProximityFilters.Category.BUS -> R.string.home_around_me_mode_filter_bus
            ProximityFilters.Category.FREEFLOATING -> R.string.around_me_free_floating
            ProximityFilters.Category.SCOOTER -> R.string.mode_scooter
            ProximityFilters.Category.KICKSCOOTER -> R.string.mode_kickscooter
            ProximityFilters.Category.RIDESHARING -> R.string.mode_ride_sharing
            ProximityFilters.Category.SECUREBIKEPARK -> R.string.proximity_mode_securebikepark
            ProximityFilters.Category.POINTOFINTEREST, ProximityFilters.Category.PLACE -> R.string.poi_places
            ProximityFilters.Category.TOD -> R.string.mode_tod
}

/**
 * The result is null only for POINTOFINTEREST and PLACE, so callers must handle null. Several
 * categories collapse onto one mode: FREEFLOATING and SCOOTER both give SCOOTER, and
 * PUBLICTRANSPORT and BUS both give BUS. A Modes value therefore cannot be mapped back to a single
 * category.
 */
fun ProximityFilters.Category.getCorrespondingMode(): Modes? = when(this) {
            ProximityFilters.Category.FREEFLOATING, ProximityFilters.Category.SCOOTER -> Modes.SCOOTER
            ProximityFilters.Category.KICKSCOOTER -> Modes.KICKSCOOTER
            ProximityFilters.Category.RIDESHARING -> Modes.RIDESHARING
            ProximityFilters.Category.CARSHARING -> Modes.CARSHARING
            // PUBLICTRANSPORT has no mode of its own, so PUBLICTRANSPORT.getCorrespondingMode()
            // returns Modes.BUS.
            ProximityFilters.Category.PUBLICTRANSPORT, ProximityFilters.Category.BUS -> Modes.BUS
            ProximityFilters.Category.FUNICULAR -> Modes.FUNICULAR
            // TRAM maps to Modes.TRAMWAY rather than to a value with the same name.
            ProximityFilters.Category.TRAM -> Modes.TRAMWAY
            ProximityFilters.Category.METRO -> Modes.METRO
            ProximityFilters.Category.PARK -> Modes.PARK
            ProximityFilters.Category.BIKE -> Modes.BIKE
            ProximityFilters.Category.PARKANDRIDE -> Modes.PARKANDRIDE
            ProximityFilters.Category.RAPIDTRANSIT -> Modes.RAPIDTRANSIT
            ProximityFilters.Category.TRAIN_RAPIDTRANSIT -> Modes.TRAIN_RAPIDTRANSIT
            ProximityFilters.Category.TRAIN -> Modes.TRAIN
            ProximityFilters.Category.SECUREBIKEPARK -> Modes.SECUREBIKEPARK
            ProximityFilters.Category.RAILSHUTTLE -> Modes.RAILSHUTTLE
            // Place-type categories have no transport mode.
            ProximityFilters.Category.POINTOFINTEREST, ProximityFilters.Category.PLACE -> null
            ProximityFilters.Category.TOD -> Modes.TOD
}
