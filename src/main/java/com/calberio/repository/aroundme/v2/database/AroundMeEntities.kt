package com.calberio.repository.aroundme.v2.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A filter of the around-me map: a category, or one of its types, modes or operators, switched on or off by the user.
 * [key] joins the four so that a filter is stored once.
 */
@Entity(tableName = "mapFilters")
data class DbMapFilters(
    val category: String,
    val type: String? = null,
    val mode: String? = null,
    val operator: String? = null,
    val enabled: Boolean = true,
    val displayable: Boolean = true,
    @PrimaryKey val key: String = listOf(category, type, mode, operator).joinToString("|")
)

/** A style of the around-me map, the chosen one [enabled]. */
@Entity(tableName = "mapStyles")
data class DbMapStyles(
    @PrimaryKey @ColumnInfo(name = "name") val style: String,
    val category: String,
    val enabled: Boolean = false
)

/** An information layer of the around-me map (traffic, transit...). */
@Entity(tableName = "mapLayers")
data class DbMapLayers(
    @PrimaryKey val name: String,
    val category: String,
    val enabled: Boolean = false
)

/** The layer of an operator's vehicles on the around-me map. */
@Entity(tableName = "mapOperatorLayers")
data class DbOperatorLayers(
    @PrimaryKey val operatorId: String,
    val enabled: Boolean = false
)
