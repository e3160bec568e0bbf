package com.calberio.repository.aroundme.v2

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes

/** A filter of a category's sublevel in the around-me options: a mode or an operator ([modeName]) of its types. */
data class SublevelOptions(
    val category: ProximityFilters.Category,
    val enabledAll: Boolean,
    val mode: Modes?,
    val modeName: String?,
    val enabled: Boolean,
    val filters: List<ProximityFilters.Type>
)
