package com.calberio.repository.core.data.transport.home

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user's choice for one home card: [id] is the card's name (a HomePanelsV2 name), [position] its place in the
 * order the user gave the cards.
 */
@Entity(tableName = "home_settings")
data class HomeSettingsEntity(
    @PrimaryKey val id: String,
    val enabled: Boolean,
    val position: Int
)
