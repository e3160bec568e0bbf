/*
 * Builds the around-me options list and turns each tap on it into a repository write.
 * getGroupedOptions passes the network's brands and five callbacks to the mapping use case, then
 * keeps only data responses and exposes them as LiveData bound to viewModelScope. Each toggle
 * callback first checks the tapped item's type, then writes the negation of its current checked
 * state on the IO dispatcher. Navigation and location-permission requests are not handled here but
 * posted, wrapped in Event, to LiveData that the screen observes.
 */
package com.calberio.homearoundme.ui.aroundme.v2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.domain.aroundme.v2.MapAroundMeOptionsToSettingsItemsUseCase
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapLayer
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.calberio.repository.aroundme.v2.AroundMeV2Repository
import com.calberio.sdk.result.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AroundMeOptionsViewModel(
    val locationClient: FusedLocationClient,
    private val mapAroundMeOptionsToSettingsItemsUseCase: MapAroundMeOptionsToSettingsItemsUseCase,
    private val appNetworkManager: AppNetworkManager,
    private val repository: AroundMeV2Repository
) : ViewModel() {
    /**
     * Each call builds a new flow from the use case, so the screen should observe the result once
     * rather than call this repeatedly.
     */
    fun getGroupedOptions(context: Context): LiveData<List<SettingsItem>> =
        mapAroundMeOptionsToSettingsItemsUseCase(
            context,
            appNetworkManager.network.brands,
            ::toggleMapFilter,
            ::requestNavigateToSublevel,
            ::toggleStyle,
            ::toggleLayer,
            ::toggleOperatorLayer
        ).keepOnlyData().asLiveData(viewModelScope.coroutineContext)

    private val _requestNavigateTo = MutableLiveData<Event<ProximityFilters.Category>>()
    val requestNavigateTo: LiveData<Event<ProximityFilters.Category>> = _requestNavigateTo
    private val _requestLocationPermission = MutableLiveData<Event<() -> Unit>>()
    val requestLocationPermission: LiveData<Event<() -> Unit>> = _requestLocationPermission

    /**
     * Style buttons behave like a radio group: tapping the already checked style does nothing, so
     * the write below always stores true for the newly chosen style.
     */
    private fun toggleStyle(settingsItem: SettingsItem, layer: MapStyle) {
        if (settingsItem !is SettingsItem.CheckableCircleButton) return
        if (settingsItem.checked) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.setMapStyleState(layer.name, !settingsItem.checked)
        }
    }

    private fun toggleLayer(
        settingsItem: SettingsItem,
        layer: MapLayer?,
        operatorId: String?,
        needsLocationPermission: Boolean
    ) {
        if (settingsItem !is SettingsItem.CheckableCircleButton) return
        // Without a layer or an operator id there is no key to store the state under.
        if (layer == null && operatorId == null) return
        // Only layers that need the user location are gated on permission; operator-only toggles
        // skip this check.
        if (layer?.needUserLocation == true && locationClient.checkLocationPermission(true).not()) {
            // Retry the same toggle once the permission has been granted
            _requestLocationPermission.postValue(Event {
                toggleLayer(
                    settingsItem, layer, operatorId, needsLocationPermission
                )
            })
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // The layer name wins when both are given; orEmpty only satisfies the type, because
            // the earlier guard ensures operatorId is non-null whenever layer is null.
            val id = layer?.name ?: operatorId.orEmpty()
            repository.setMapLayerState(id, !settingsItem.checked)
        }
    }

    private fun toggleOperatorLayer(
        settingsItem: SettingsItem,
        operatorId: String
    ) {
        if (settingsItem !is SettingsItem.CheckableCircleButton) return
        viewModelScope.launch(Dispatchers.IO) {
            repository.setOperatorLayerState(operatorId, !settingsItem.checked)
        }
    }

    private fun toggleMapFilter(settingsItem: SettingsItem, mapFilter: MapFilter) {
        // SwitchValue is checked before Switch; any other item type leaves through the elvis
        // return with nothing written.
        val checked = (settingsItem as? SettingsItem.SwitchValue)?.checked
            ?: (settingsItem as? SettingsItem.Switch)?.checked
            ?: return

        viewModelScope.launch(Dispatchers.IO) {
            repository.setMapFilterState(
                mapFilter.filters.category.name,
                !checked
            )
        }
    }

    private fun requestNavigateToSublevel(settingsItem: SettingsItem, mapFilter: MapFilter) {
        // A category opens a sublevel only if at least one of its types is filterable; a category
        // whose types are all non-filterable ignores the tap.
        val hasSublevels = mapFilter.filters.types.any { it.filterable }
        if (!hasSublevels) return
        _requestNavigateTo.postValue(Event(mapFilter.filters.category))
    }
}
