package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.category.CategoryRepository
import com.calberio.homearoundme.data.category.getColorResAndIconRes
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.model.core.data.layouts.ProximityFilters

/** The categories of places of the network's around-me layout, in its order; [selected] is the one chosen, if any. */
class GetAroundMeCategoriesUseCase(private val categoryRepository: CategoryRepository) {

    operator fun invoke(selected: ProximityFilters.Category?): List<CategoryItem.Mode> =
        categoryRepository.getCategories().map { category ->
            val (color, icon) = category.getColorResAndIconRes()
            CategoryItem.Mode(category, selected?.let { it == category }, CategoryItem.Dimen(color, icon))
        }
}
