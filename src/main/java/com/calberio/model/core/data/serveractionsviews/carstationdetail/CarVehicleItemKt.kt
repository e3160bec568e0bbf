/*
 * Maps station vehicles into CarVehicleItem and picks a display name from brand and model, falling
 * back to name.
 */
@file:JvmName("CarVehicleItemKt")

package com.calberio.model.core.data.serveractionsviews.carstationdetail

import com.calberio.model.core.data.place.Place

/**
 * The vehicle's category becomes the item description.
 */
fun Place.CarSharingStation.Vehicle.convertToCarVehicleItem() = CarVehicleItem(
    id = id,
    name = name,
    brand = brand,
    model = model,
    description = category,
    distance = distance,
    autonomy = autonomy,
    batteryLevel = batteryLevel,
    plate = plate,
    typeActions = typeActions,
    engineType = engineType,
    priceInCents = priceInCents,
    currencyCode = currencyCode
)

val CarVehicleItem.displayableName: String
    get() {
        // Example: brand "A" with model "B" gives "A B", brand "A" alone gives "A", and with both
        // null the name is used.
        return when {
            model != null && brand != null -> "$brand $model"
            brand != null -> brand
            model != null -> model
            else -> name
        }
    }
