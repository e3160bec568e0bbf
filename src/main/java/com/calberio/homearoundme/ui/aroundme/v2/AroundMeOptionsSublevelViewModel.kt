/*
 * Builds the settings items of one option category through the use case and hands the use case the
 * two toggle methods as callbacks. A toggle stores the opposite of the switch's shown state in the
 * repository, on the IO dispatcher, in the view model's scope.
 */
package com.calberio.homearoundme.ui.aroundme.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.domain.aroundme.v2.MapAroundMeOptionsSublevelToSettingsItemsUseCase
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.repository.aroundme.v2.AroundMeV2Repository
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The modes and operators of one category of the around-me options, each switched on or off, or all at once. */
class AroundMeOptionsSublevelViewModel(
    private val mapAroundMeOptionsSublevelToSettingsItemsUseCase: MapAroundMeOptionsSublevelToSettingsItemsUseCase,
    private val repository: AroundMeV2Repository,
) : ViewModel() {

    /**
     * Each call returns a new LiveData that collects the use case's flow while it is observed, in
     * the view model's scope.
     */
    fun getItems(category: ProximityFilters.Category): LiveData<List<SettingsItem>> =
        mapAroundMeOptionsSublevelToSettingsItemsUseCase(category, ::toggleWholeCategory, ::toggleSubLevel)
            .keepOnlyData().asLiveData(viewModelScope.coroutineContext)

    private fun toggleWholeCategory(settingsItem: SettingsItem, category: ProximityFilters.Category) {
        // Items that are not switches return without a write; a switch shown checked stores false,
        // and one shown unchecked stores true.
        val checked = (settingsItem as? SettingsItem.Switch)?.checked ?: return
        viewModelScope.launch(Dispatchers.IO) { repository.setMapFilterState(category.name, !checked) }
    }

    private fun toggleSubLevel(settingsItem: SettingsItem, filter: DbMapFilters) {
        // Follows the same rule as toggleWholeCategory, for a single filter of the category.
        val checked = (settingsItem as? SettingsItem.Switch)?.checked ?: return
        viewModelScope.launch(Dispatchers.IO) { repository.setSubLevelState(filter, !checked) }
    }
}
