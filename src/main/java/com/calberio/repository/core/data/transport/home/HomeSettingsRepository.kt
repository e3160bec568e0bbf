package com.calberio.repository.core.data.transport.home

import com.calberio.model.core.data.layouts.HomePanelsV2

/** The user's settings of the home cards: which are shown, and in which order. */
interface HomeSettingsRepository {

    /** Each card the user set, in the user's order, to whether it is shown; null when the user never set them. */
    suspend fun getHomeCards(): LinkedHashMap<HomePanelsV2, Boolean>?

    /** Saves the cards' state: the card names (HomePanelsV2 names) in the wanted order, to whether they are shown. */
    suspend fun updateState(states: LinkedHashMap<String, Boolean>)
}
