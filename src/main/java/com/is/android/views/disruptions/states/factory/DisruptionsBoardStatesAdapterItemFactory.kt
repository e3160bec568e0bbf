/*
 * The result is a favourites section followed by a section titled "current" or "future". A section
 * with no rows is left out entirely, header included.
 */
package com.`is`.android.views.disruptions.states.factory

import android.content.res.Resources
import com.calberio.core.data.view.DisruptionCriticity
import com.`is`.android.R
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.views.disruptions.states.DisruptionsBoardState

/**
 * Builds the rows of the disruptions board: the disruptions of the favourite lines first, then those of all the
 * lines; one row for each line of a disruption, the most critical disruptions first.
 */
class DisruptionsBoardStatesAdapterItemFactory(private val resources: Resources) {

    fun getAdapterItems(
        disruptions: List<LinesDisruption>,
        favoriteLines: List<IFavoriteLine<Any>>?,
        favoriteDisruptions: List<LinesDisruption>?,
        current: Boolean
    ): List<DisruptionsBoardState> {
        // A set, so each membership check in the filter below costs constant time.
        val favoriteIds = favoriteLines.orEmpty().map { it.id }.toSet()
        // The rows are filtered per line, so a disruption on lines A and B where only A is a
        // favourite gives only the row for A.
        val favorites = rows(favoriteDisruptions.orEmpty()).filter { it.line.id in favoriteIds }
        val all = rows(disruptions)
        return section(R.string.disruptions_board_favorites, favorites) +
            section(if (current) R.string.disruptions_board_current else R.string.disruptions_board_future, all)
    }

    /**
     * The header is added only when there are rows, so an empty list produces no section at all.
     */
    private fun section(title: Int, rows: List<DisruptionsBoardState.LineDisruption>): List<DisruptionsBoardState> =
        if (rows.isEmpty()) emptyList() else listOf(DisruptionsBoardState.Header(resources.getString(title))) + rows

    /**
     * A null or unknown criticity sorts after every known one because it takes one past the last
     * ordinal. sortedBy is stable, so disruptions of equal criticity keep their input order. A
     * disruption on several lines then gives one row per line, each row next to the others.
     */
    private fun rows(disruptions: List<LinesDisruption>): List<DisruptionsBoardState.LineDisruption> =
        disruptions
            .sortedBy { DisruptionCriticity.fromString(it.criticity)?.ordinal ?: DisruptionCriticity.values().size }
            .flatMap { disruption -> disruption.lines.map { DisruptionsBoardState.LineDisruption(it, disruption) } }
}
