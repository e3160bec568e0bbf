/*
 * Saves the user's home card choices as an insertion-ordered map from id to visibility.
 */
package com.calberio.homearoundme.domain.home

import com.calberio.homearoundme.data.model.settings.SettingsHomeItem
import com.calberio.repository.core.data.transport.home.HomeSettingsRepository

class UpdateHomeSettingsCardUseCase(private val repo: HomeSettingsRepository) {
    suspend operator fun invoke(list: List<SettingsHomeItem>) {
        // Dividers are filtered out first, so the error branch cannot be reached. If an id
        // repeats, it keeps its first position but takes its last state.
        repo.updateState(LinkedHashMap(list.filter { it !is SettingsHomeItem.Divider }.associate {
            it.id to when (it) {
                is SettingsHomeItem.Enabled -> true
                is SettingsHomeItem.Disabled -> false
                is SettingsHomeItem.Divider -> error("Cannot happen")
            }
        }))
    }
}
