/*
 * Maps a `FavoritePlace` to a `ProximityItem` by wrapping its place, position, icon and color in a
 * `LocalFavoriteProximityItem`, leaving the brand null.
 */
@file:JvmName("LocalFavoriteProximityItemKt")

package com.calberio.homearoundme.data.model.aroundme.local

import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.FavoritePlace

fun FavoritePlace.toProximityItem(): ProximityItem = LocalFavoriteProximityItem(
    localPlaceItem = this.place,
    latLng = this.latLng,
    iconRes = this.iconRes,
    colorRes = this.colorRes,
)
