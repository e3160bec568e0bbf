package com.`is`.android.favorites.repository.local.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A favourite bike-sharing station, as Place.BikeSharingStation keeps it. */
@Entity(tableName = "favorite_bike_sharing_station")
data class BikeSharingStationEntity(
    @PrimaryKey val id: String,
    val order: Int,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val brandId: String?,
    val market: String?,
    val active: Boolean
)
