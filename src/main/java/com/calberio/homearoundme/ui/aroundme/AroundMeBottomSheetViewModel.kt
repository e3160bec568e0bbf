package com.calberio.homearoundme.ui.aroundme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.data.model.aroundme.list.footer.FooterItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.domain.GetAroundMeCategoriesUseCase
import com.calberio.homearoundme.domain.GetProximityListItemsUseCase
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The around-me list: the network's categories, then the places near a point (only those of the category chosen,
 * if one is), then the footer.
 */
class AroundMeBottomSheetViewModel(
    private val getAroundMeCategories: GetAroundMeCategoriesUseCase,
    private val getProximityListItems: GetProximityListItemsUseCase,
) : ViewModel() {

    private var places: List<ProximityItem> = emptyList()
    private var selectedCategory: ProximityFilters.Category? = null
    private var loadJob: Job? = null

    private val _items = MutableLiveData<List<ListItem>>()
    val items: LiveData<List<ListItem>> = _items

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /** Asks for the places within [distance] meters of [position]. */
    fun load(position: LatLng, distance: Int) {
        loadJob?.cancel()
        _isLoading.value = true
        loadJob = viewModelScope.launch {
            when (val result = getProximityListItems(position, distance)) {
                is Result.Success -> places = result.data
                is Result.Error -> Timber.w(result.exception)
            }
            _isLoading.value = false
            publish()
        }
    }

    /** Shows only the places of [category]; null shows them all again. */
    fun onCategoryClicked(category: ProximityFilters.Category?) {
        selectedCategory = category
        publish()
    }

    private fun publish() {
        _items.value = aroundMeListItems(getAroundMeCategories(selectedCategory), places, selectedCategory)
    }
}

/** The rows of the list: the categories, the places of [selected] (all when null), the footer. */
internal fun aroundMeListItems(
    categories: List<CategoryItem.Mode>,
    places: List<ProximityItem>,
    selected: ProximityFilters.Category?,
): List<ListItem> =
    listOf(CategoryItem(categories)) +
        places.filter { selected == null || selected in it.categories } +
        FooterItem.Info
