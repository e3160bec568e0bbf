package com.calberio.model.core.data.journey

/**
 * A group of journey results (e.g. the public transport results), shown under a section when [display] is set.
 */
data class JourneyGroup(
    val name: String?,
    val display: Boolean,
    val result: JourneysContainer,
    val errors: List<JourneyError>
) {
    val results: JourneysContainer
        get() = result

    val displaySection: Boolean
        get() = display
}
