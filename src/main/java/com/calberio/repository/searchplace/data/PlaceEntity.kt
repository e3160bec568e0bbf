package com.calberio.repository.searchplace.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A place of the search history; [lastUsed] (epoch millis) orders it, most recent first. */
@Entity(tableName = "places")
data class PlaceEntity(
    @PrimaryKey val id: String,
    val gisTypeId: String?,
    val brandId: String?,
    val type: String,
    val place: String,
    val name: String,
    val city: String?,
    val postalCode: String?,
    val lat: Double,
    val lon: Double,
    val subCategoryId: String?,
    /** The modes' names, comma separated. */
    val modes: String,
    val lastUsed: Long
)
