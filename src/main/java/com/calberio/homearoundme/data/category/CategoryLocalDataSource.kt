package com.calberio.homearoundme.data.category

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager

/** The categories of places of the current network's around-me layout, in its order. */
class CategoryLocalDataSource(private val appNetworkManager: AppNetworkManager) {

    fun getCategories(): List<ProximityFilters.Category> =
        appNetworkManager.network.layouts.proximities.map { it.category }.distinct()
}
