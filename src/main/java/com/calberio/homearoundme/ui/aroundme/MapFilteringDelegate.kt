package com.calberio.homearoundme.ui.aroundme

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * Which markers the map shows: those of the chosen category (all when none is chosen), among the categories that
 * the around-me options keep (all when no option is set).
 */
class MapFilteringDelegate {

    private var category: ProximityFilters.Category? = null
    private var enabledCategories: Set<ProximityFilters.Category>? = null

    fun setCategory(category: ProximityFilters.Category?) {
        this.category = category
    }

    fun setFilters(filters: List<ProximityFilters>?) {
        enabledCategories = filters?.map { it.category }?.toSet()
    }

    fun isShown(item: MapItem): Boolean =
        (category == null || category in item.categories) &&
            enabledCategories.let { enabled -> enabled == null || item.categories.any { it in enabled } }
}
