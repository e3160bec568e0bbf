package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.category.getColorResAndIconRes
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager

/** The categories of places of the network's around-me layout, in its order; [selected] is the one chosen, if any. */
class GetAroundMeCategoriesUseCase(private val appNetworkManager: AppNetworkManager) {

    operator fun invoke(selected: ProximityFilters.Category?): List<CategoryItem.Mode> =
        appNetworkManager.network.layouts.proximities.map { it.category }.distinct().map { category ->
            val (color, icon) = category.getColorResAndIconRes()
            CategoryItem.Mode(category, selected?.let { it == category }, CategoryItem.Dimen(color, icon))
        }
}
