package com.calberio.repository.core.data.transport.home

/** The home cards' order and on/off state as the user set them, kept in the transport database. */
class HomeSettingsDataSource(
    private val homeSettingsDao: HomeSettingsDao
) {

    /** The saved cards, in the user's order, each with whether it is shown; empty when the user never set them. */
    suspend fun getHomeSettings(): List<HomeSettingsEntity> = homeSettingsDao.getAll()

    /** Saves the cards in the order of [states] (card name to shown). */
    suspend fun saveHomeSettings(states: LinkedHashMap<String, Boolean>) {
        homeSettingsDao.replaceAll(
            states.entries.mapIndexed { index, (id, enabled) ->
                HomeSettingsEntity(id = id, enabled = enabled, position = index)
            }
        )
    }
}
