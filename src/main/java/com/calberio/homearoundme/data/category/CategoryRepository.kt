package com.calberio.homearoundme.data.category

import com.calberio.model.core.data.layouts.ProximityFilters

/** The categories of places that around me offers. */
class CategoryRepository(private val local: CategoryLocalDataSource) {

    fun getCategories(): List<ProximityFilters.Category> = local.getCategories()
}
