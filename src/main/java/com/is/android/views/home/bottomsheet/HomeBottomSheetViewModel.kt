package com.`is`.android.views.home.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.onSuccess
import com.calberio.model.core.data.transport.Disruption
import com.`is`.android.domain.usecases.GetFavoriteLinesDisruptionsUseCase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The home bottom sheet's own items, shared by the home's sheet and its activity: the user's disrupted favourite
 * lines with their disruptions in force.
 */
class HomeBottomSheetViewModel(
    private val getFavoriteLinesDisruptionsUseCase: GetFavoriteLinesDisruptionsUseCase,
) : ViewModel() {

    private val _favoriteLinesDisruptions = MutableStateFlow<List<Pair<FavoriteLine, List<Disruption>>>>(emptyList())
    val favoriteLinesDisruptions: StateFlow<List<Pair<FavoriteLine, List<Disruption>>>> = _favoriteLinesDisruptions

    /** Asks again for the disruptions of the favourite lines; on an error the items shown stay. */
    fun refresh() {
        viewModelScope.launch {
            getFavoriteLinesDisruptionsUseCase().onSuccess { _favoriteLinesDisruptions.value = it }
        }
    }
}
