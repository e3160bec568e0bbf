package com.calberio.model.feature.homearoundme.v2

import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * A category filter of the around-me map; its [state] follows [enabledFlags] (the kept rows of the category) when
 * given, else the enabled flags of its types' modes and operators.
 */
data class MapFilter(
    val filters: ProximityFilters,
    val enabledFlags: List<Boolean>? = null
) {
    enum class FilterState {
        Enabled,
        Disabled,
        PartiallyDisabled
    }

    val state: FilterState
        get() {
            val flags = enabledFlags ?: filters.types.flatMap { it.modes().values + it.operators().values }
            return when {
                flags.all { it } -> FilterState.Enabled
                flags.none { it } -> FilterState.Disabled
                else -> FilterState.PartiallyDisabled
            }
        }
}
