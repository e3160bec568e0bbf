/*
 * Builds the disruption board from the repository's lines response, split into a current section
 * and a future section. invoke passes repository errors straight through and otherwise calls
 * getBoardsLinesDisruptions. That helper collects the disruption ids each line lists, picks the
 * matching disruptions from the response, and reads the user's favorite lines on the main
 * dispatcher. It then marks the disruptions that touch a favorite line and hands each section to
 * the adapter item factory. Both functions suspend, so they must be called from a coroutine.
 */
package com.`is`.android.domain.disruptions.boards

import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.disruptions.DisruptionInfoId
import com.calberio.instantbase.model.line.Line
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.data.disruptions.boards.BoardsDisruptions
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.LinesWithDisruptionsResponse
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.sharedextensions.getNextValue
import com.`is`.android.views.disruptions.states.factory.DisruptionsBoardStatesAdapterItemFactory
import kotlinx.coroutines.withContext

class BoardsLinesUseCase(
    private val repository: BoardsRepository,
    private val adapterItemFactory: DisruptionsBoardStatesAdapterItemFactory,
    private val favoritesManager: FavoritesManagerImpl
) {

    /**
     * disruptionsOnly goes to the repository unchanged and is later compared with 1 to set the
     * factory's last argument.
     */
    suspend operator fun invoke(dispatcher: CoroutinesDispatcherProvider, disruptionsOnly: Int): Result<BoardsDisruptions> =
        when (val boardsResult = repository.getBoardsLines(disruptionsOnly)) {
            is Result.Error -> boardsResult
            is Result.Success -> {
                val disruptions = getBoardsLinesDisruptions(dispatcher, boardsResult.data, disruptionsOnly)
                Result.Success(disruptions ?: BoardsDisruptions())
            }
        }

    private suspend fun getBoardsLinesDisruptions(dispatcher: CoroutinesDispatcherProvider, boardsLines: LinesWithDisruptionsResponse, disruptionsOnly: Int): BoardsDisruptions? {
        val lines = boardsLines.lines

        // Ids are collected per line, then flattened and deduplicated: if line A lists currents d1
        // and d2 and line B lists d2, the result is [d1, d2]. A line or disruption whose access
        // throws is logged with Timber.parser and skipped, so one malformed entry doesn't fail the
        // whole board.
        val currentDisruptionIds = lines.mapNotNull { line ->
            try {
                line.disruptions?.currents?.mapNotNull { disruption ->
                    try {
                        disruption.id
                    } catch (e: Exception) {
                        val exception = Exception(e)
                        Timber.parser(DisruptionInfoId::class.simpleName ?: "Unknown", disruption, exception)
                        null
                    }
                }
            } catch (e: Exception) {
                val exception = Exception(e)
                Timber.parser(Line::class.simpleName ?: "Unknown", line, exception)
                null
            }
        }.flatten().distinct()

        // This repeats the collection above over each line's futures list.
        val futureDisruptionIds = lines.mapNotNull { line ->
            try {
                line.disruptions?.futures?.mapNotNull { disruption ->
                    try {
                        disruption.id
                    } catch (e: Exception) {
                        val exception = Exception(e)
                        Timber.parser(DisruptionInfoId::class.simpleName ?: "Unknown", disruption, exception)
                        null
                    }
                }
            } catch (e: Exception) {
                val exception = Exception(e)
                Timber.parser(Line::class.simpleName ?: "Unknown", line, exception)
                null
            }
        }.flatten().distinct()

        // Only disruptions that some line references are kept, and one disruption may land in both
        // lists.
        val currents = boardsLines.disruptions.filter { it.id in currentDisruptionIds }
        val futures = boardsLines.disruptions.filter { it.id in futureDisruptionIds }

        // The favorites LiveData is observed on the main dispatcher
        val favoriteLines = withContext(dispatcher.main) {
            // The predicate skips LOADING values, so the status checked below is a settled one.
            favoritesManager.favoriteLines.getNextValue { it.status != Status.LOADING }!!.run {
                when (this.status) {
                    Status.SUCCESS -> this.data as List<IFavoriteLine>?
                    else -> {
                        Timber.w(IllegalStateException())
                        null
                    }
                }
            }
        }

        // A disruption counts as a favorite when any of its lines has the same id as any favorite
        // line.
        val favoriteCurrents = currents.filter { disruption -> favoriteLines?.any { line -> disruption.lines.any { it.id == line.id } } ?: false }
        val favoriteFutures = futures.filter { disruption -> favoriteLines?.any { line -> disruption.lines.any { it.id == line.id } } ?: false }

        // true marks the current section and false the future one.
        val currentDisruptionsStates = adapterItemFactory.getDisruptionsLines(lines, currents, favoriteLines, favoriteCurrents, true, disruptionsOnly == 1)
        val futureDisruptionsStates = adapterItemFactory.getDisruptionsLines(lines, futures, favoriteLines, favoriteFutures, false, disruptionsOnly == 1)

        return BoardsDisruptions(currentDisruptionsStates, futureDisruptionsStates)
    }
}
