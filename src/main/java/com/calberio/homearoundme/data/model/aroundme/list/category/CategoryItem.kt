package com.calberio.homearoundme.data.model.aroundme.list.category

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.model.core.data.layouts.ProximityFilters

/** The row of the around-me list that holds the network's categories of places, [modes]. */
data class CategoryItem(val modes: List<Mode>) : ListItem {

    /** One category; [selectedState] is null while none is selected, else whether it is the one. */
    data class Mode(
        val category: ProximityFilters.Category,
        val selectedState: Boolean?,
        val dimen: Dimen,
    )

    data class Dimen(@ColorRes val colorResId: Int, @DrawableRes val icon: Int)
}
