/*
 * Maps each RocketService value to the resources used to present it for a RocketItem.Card: a
 * filled icon, an optional provider logo, an outline icon, a color and a display name. Each `when`
 * here, except the one in getDrawableUri, has no else branch, so adding a constant to
 * RocketService forces a new branch in each of them. PROVIDER is the only case whose result
 * depends on the card: its icon, logo and name come from card.provider, with fixed fallbacks. All
 * other services resolve to fixed resources.
 */
package com.calberio.instantbase.rocket.domain

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.instantbase.rocket.R
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.model.core.data.transport.Modes

@DrawableRes
fun RocketService.getDrawable(card: RocketItem.Card) = when (this) {
    // The icon follows the provider's transport mode through Modes::getDrawable; a missing
    // provider or mode falls back to the bus icon rather than failing.
    RocketService.PROVIDER -> card.provider?.mode?.let(Modes::getDrawable) ?: R.drawable.ic_mode_bus
    RocketService.BIKE -> R.drawable.ic_mode_bike
    RocketService.RIDEHAILING -> R.drawable.ic_mode_vtc
    RocketService.BUS -> R.drawable.ic_mode_bus
    RocketService.CARSHARING -> R.drawable.ic_rocket_carsharing
    RocketService.RIDESHARING -> R.drawable.ic_mode_ridesharing
    RocketService.KICKSCOOTER -> R.drawable.ic_mode_kickscooter
    RocketService.PARK -> R.drawable.ic_mode_park
    RocketService.SHOP -> R.drawable.ic_poi_shop
    RocketService.SCOOTER -> R.drawable.ic_mode_scooter
    RocketService.EXTERNAL_TICKETING -> R.drawable.ic_rocket_etickets
    RocketService.FLIGHT -> R.drawable.ic_mode_flight
    RocketService.TRAIN -> R.drawable.ic_mode_train
    RocketService.CARRENTAL -> R.drawable.ic_rocket_car_rental
    RocketService.TC -> R.drawable.ic_mode_public_transport
}

/**
 * Returns the card provider's logo only for PROVIDER; every other service, and a PROVIDER card
 * without a provider, yields null.
 */
fun RocketService.getDrawableUri(card: RocketItem.Card) = when (this) {
    RocketService.PROVIDER -> card.provider?.logo
    else -> null
}

/**
 * Outline counterparts of the getDrawable icons; PROVIDER has no mode-specific outline and uses a
 * plain circle instead.
 */
@DrawableRes
fun RocketService.getOutlineDrawable() =
    when (this) {
        RocketService.PROVIDER -> R.drawable.circle
        RocketService.BIKE -> R.drawable.ic_rocket_bike_outline
        RocketService.RIDEHAILING -> R.drawable.ic_rocket_vtc_outline
        // BUS and RIDESHARING reuse the same drawables as getDrawable, so changing those files
        // changes both variants.
        RocketService.BUS -> R.drawable.ic_mode_bus
        RocketService.CARSHARING -> R.drawable.ic_rocket_carsharing_outline
        RocketService.RIDESHARING -> R.drawable.ic_mode_ridesharing
        RocketService.KICKSCOOTER -> R.drawable.ic_rocket_kickscooter_outline
        RocketService.PARK -> R.drawable.ic_rocket_parking_outline
        RocketService.SHOP -> R.drawable.ic_rocket_shop_outline
        RocketService.SCOOTER -> R.drawable.ic_rocket_scooter_outline
        RocketService.EXTERNAL_TICKETING -> R.drawable.ic_rocket_etickets_outline
        RocketService.FLIGHT -> R.drawable.ic_rocket_flight_outline
        RocketService.TRAIN -> R.drawable.ic_rocket_train_outline
        RocketService.CARRENTAL -> R.drawable.ic_rocket_car_rental_outline
        RocketService.TC -> R.drawable.ic_rocket_tc_outline
    }

/**
 * Returns a color resource id, not a resolved color; callers still need a Context to turn it into
 * a color value.
 */
@ColorRes
fun RocketService.getColorRes() =
    when (this) {
        RocketService.PROVIDER -> R.color.rocket_service_provider
        RocketService.BIKE -> R.color.mode_bike
        RocketService.RIDEHAILING -> R.color.mode_vtc
        RocketService.BUS -> R.color.mode_bus
        RocketService.CARSHARING -> R.color.mode_carsharingstation
        RocketService.RIDESHARING -> R.color.mode_ridesharing
        RocketService.KICKSCOOTER -> R.color.mode_kickscooter
        RocketService.PARK -> R.color.mode_park
        RocketService.SHOP -> R.color.poi_shop
        RocketService.SCOOTER -> R.color.mode_scooter
        RocketService.EXTERNAL_TICKETING -> R.color.rocket_service_external_ticketing
        RocketService.FLIGHT -> R.color.mode_flight
        RocketService.TRAIN -> R.color.mode_train
        // CARRENTAL shares the car-sharing station color with CARSHARING.
        RocketService.CARRENTAL -> R.color.mode_carsharingstation
        RocketService.TC -> R.color.mode_public_transport
    }

/**
 * Resolves a localized label through the Context, so the result follows the current locale.
 */
fun RocketService.resolveName(context: Context, card: RocketItem.Card) =
    when (this) {
        // A null provider or provider name falls back to the platform's unknownName string, so the
        // result is never null.
        RocketService.PROVIDER -> card.provider?.name ?: context.getString(android.R.string.unknownName)
        RocketService.BIKE -> context.getString(R.string.mode_bike_sharing)
        RocketService.RIDEHAILING -> context.getString(R.string.service_ride_hailing)
        RocketService.BUS -> context.getString(R.string.mode_bus)
        RocketService.CARSHARING -> context.getString(R.string.mode_carsharing)
        RocketService.RIDESHARING -> context.getString(R.string.mode_ride_sharing)
        RocketService.KICKSCOOTER -> context.getString(R.string.mode_kickscooter)
        RocketService.PARK -> context.getString(R.string.mode_park)
        RocketService.SHOP -> context.getString(R.string.shop)
        RocketService.SCOOTER -> context.getString(R.string.mode_scooter)
        RocketService.EXTERNAL_TICKETING -> context.getString(R.string.rockethub_service_externalticketing)
        RocketService.FLIGHT -> context.getString(R.string.rocket_service_flight)
        RocketService.TRAIN -> context.getString(R.string.mode_train)
        RocketService.CARRENTAL -> context.getString(R.string.rocket_service_carrental)
        RocketService.TC -> context.getString(R.string.rocket_service_tc)
    }
