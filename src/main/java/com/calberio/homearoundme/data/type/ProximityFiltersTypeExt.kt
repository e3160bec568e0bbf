/*
 * Gives each type of nearby place a name string, an icon drawable and an optional colour, all
 * taken from one private mapping of place types to transport modes. A type with a mode takes that
 * mode's name, icon and colour. PointOfInterest, PointOfSale and DisruptionPlace map to no mode,
 * so they fall back to this module's own strings and icon and get no colour. Adding a type to
 * ProximityFilters.Type needs a branch in that mapping, because its when lists every type and has
 * no else.
 */
package com.calberio.homearoundme.data.type

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.data.transport.getModeName
import com.calberio.homearoundme.R
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes

/** The mode whose name, icon and colour a type of places takes; none for places of no mode (points of interest...). */
private fun ProximityFilters.Type.getMode(): Modes? = when (this) {
    is ProximityFilters.Type.StopArea, is ProximityFilters.Type.StopPoint,
    is ProximityFilters.Type.ClusteredLineStopPoint -> Modes.BUS
    is ProximityFilters.Type.FreeFloatingVehicle -> Modes.SCOOTER
    is ProximityFilters.Type.CarSharingStation -> Modes.CARSHARINGSTATION
    is ProximityFilters.Type.ChargingStation -> Modes.CAR
    is ProximityFilters.Type.BikeSharingStation -> Modes.BIKESHARINGSTATION
    is ProximityFilters.Type.BikeRentalAgency -> Modes.BIKE
    is ProximityFilters.Type.KickScooterStation -> Modes.KICKSCOOTER
    is ProximityFilters.Type.Park -> Modes.PARK
    is ProximityFilters.Type.ParkAndRide -> Modes.PARKANDRIDE
    is ProximityFilters.Type.BikePark -> Modes.BIKEPARK
    is ProximityFilters.Type.SecureBikePark -> Modes.SECUREBIKEPARK
    is ProximityFilters.Type.RideSharingPark -> Modes.RSP
    is ProximityFilters.Type.RideSharingStation -> Modes.RIDESHARINGSTATION
    is ProximityFilters.Type.RideSharingAd -> Modes.RIDESHARINGAD
    is ProximityFilters.Type.TodZone -> Modes.TOD
    is ProximityFilters.Type.PointOfInterest, is ProximityFilters.Type.PointOfSale,
    is ProximityFilters.Type.DisruptionPlace -> null
}

/**
 * The when runs only when the type has no mode. PointOfSale gets its own string, and the other two
 * modeless types, PointOfInterest and DisruptionPlace, share poi_places. For example,
 * DisruptionPlace maps to null, so it reaches the else branch.
 */
@StringRes
fun ProximityFilters.Type.getNameRes(): Int = getMode()?.getModeName() ?: when (this) {
    is ProximityFilters.Type.PointOfSale -> R.string.proximity_point_of_sale
    else -> R.string.poi_places
}

/**
 * Every modeless type gets the same generic place icon, so the result is never left without a
 * drawable.
 */
@DrawableRes
fun ProximityFilters.Type.getIconRes(): Int = getMode()?.getDrawable() ?: R.drawable.ic_mode_place_selectable

/**
 * Unlike name and icon, there is no fallback here: modeless types return null, and callers must
 * handle a missing colour themselves.
 */
@ColorRes
fun ProximityFilters.Type.getColorRes(): Int? = getMode()?.getColorRes()
