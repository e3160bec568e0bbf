package com.calberio.model.route.transitpass

/**
 * A group of transit passes at a [level] of the choice, with its sub-groups by mobility provider ([forMsp]).
 */
data class TransitPassSet(
    val name: String,
    val informationLink: String?,
    val level: Int,
    val display: Boolean,
    val forMsp: List<TransitPassSet>,
    val transitPasses: List<TransitPass>
)
