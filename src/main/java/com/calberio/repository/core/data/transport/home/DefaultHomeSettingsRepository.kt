/*
 * Turns the saved home card rows into an ordered map from card to shown, and saves a new order and
 * state through the data source.
 */
package com.calberio.repository.core.data.transport.home

import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.HomePanelsV2

class DefaultHomeSettingsRepository(
    private val localHomeSettingsDataSource: HomeSettingsDataSource
) : HomeSettingsRepository {

    override suspend fun getHomeCards(): LinkedHashMap<HomePanelsV2, Boolean>? {
        val settings = localHomeSettingsDataSource.getHomeSettings()
        // null means nothing is saved, unlike an empty map, which comes back when every saved id
        // is unknown.
        if (settings.isEmpty()) return null
        val cards = LinkedHashMap<HomePanelsV2, Boolean>()
        settings.forEach { entity ->
            // A card that this version of the app no longer knows is skipped
            val panel = HomePanelsV2.values().firstOrNull { it.name == entity.id }
            if (panel == null) {
                Timber.w("Unknown home card %s in the saved settings", entity.id)
            } else {
                // Rows arrive sorted by position, and LinkedHashMap keeps that insertion order for
                // callers.
                cards[panel] = entity.enabled
            }
        }
        return cards
    }

    override suspend fun updateState(states: LinkedHashMap<String, Boolean>) {
        localHomeSettingsDataSource.saveHomeSettings(states)
    }
}
