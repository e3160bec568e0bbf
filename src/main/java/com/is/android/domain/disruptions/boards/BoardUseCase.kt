/*
 * Builds the disruption board shown to the user from two repository calls and the user's favorite
 * lines. invoke loads the board and returns a board error unchanged. Otherwise getBoardDisruptions
 * splits each line's disruptions into current and future lists and reads the favorite lines on the
 * main dispatcher. It records those favorites as a user property, then requests disruptions for
 * the favorite line ids. All these lists go to the adapter item factory, once for current and once
 * for future.
 */
package com.`is`.android.domain.disruptions.boards

import android.text.TextUtils

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.mixpanelcollector.tags.CommonUserProperties
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.data.disruptions.boards.BoardsDisruptions
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.LinesDisruptionsResponse
import com.`is`.android.domain.disruptions.LineTimeSortedLinesDisruptions
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.sharedextensions.getNextValue
import com.`is`.android.views.disruptions.states.factory.DisruptionsBoardStatesAdapterItemFactory

import kotlinx.coroutines.withContext

class BoardUseCase(
    private val repository: BoardsRepository,
    private val adapterItemFactory: DisruptionsBoardStatesAdapterItemFactory,
    private val favoritesManager: FavoritesManagerImpl,
    private val tagManager: SDKTagManager
) {

    suspend operator fun invoke(dispatcher: CoroutinesDispatcherProvider): Result<BoardsDisruptions> {
        return when (val board = repository.getBoard()) {
            is Result.Success -> {
                val boardsDisruptionsResponse = board.data
                val value = getBoardDisruptions(dispatcher, boardsDisruptionsResponse) ?: BoardsDisruptions()
                return Result.Success(value)
            }
            is Result.Error -> board
        }
    }

    private suspend fun getBoardDisruptions(dispatcher: CoroutinesDispatcherProvider, response: LinesDisruptionsResponse): BoardsDisruptions? {
        val currentDisruptions: MutableList<LinesDisruption> = ArrayList()
        val futureDisruptions: MutableList<LinesDisruption> = ArrayList()
        // When the response has no lines, both lists stay empty.
        response.lines?.forEach {
            currentDisruptions.addAll(it.currentDisruptions)
            futureDisruptions.addAll(it.futureDisruptions)
        }

        // Only a SUCCESS status yields the favorites; any other status gives null and logs a
        // warning.
        val favoriteLines = withContext(dispatcher.main) { favoritesManager.favoriteLines.getNextValue(BoardUseCaseGetBoardDisruptionsFavLinesClosure1x1)!!.run { if (status == Status.SUCCESS) data else null.also { Timber.w(IllegalStateException()) } } }

        // The subscription property is only updated when favorites were loaded.
        favoriteLines?.let { lines -> tagLineSubscriptions(lines.toList()) }
        val favoritesLineIds = favoriteLines.orEmpty().map { it.id }
        // Ids are joined with "|", so ids "A" and "B" become "A|B".
        val joinedFavLineIds = TextUtils.join("|", favoritesLineIds)
        // An error here becomes null, so the favorite disruption lists below are null and the
        // board is still built from the general lists.
        val boardFavLine = when (val board = repository.getFavoritesDisruptions(joinedFavLineIds)) {
            is Result.Success -> board.data
            is Result.Error -> null
        }

        val currentFavoritesDisruptions = boardFavLine?.disruptions
            ?.mapNotNull {
                // Reading a line's current disruptions may throw; that entry is logged and
                // skipped, and the remaining lists are flattened into one.
                try {
                    it.currentDisruptions
                } catch (e: Exception) {
                    Timber.parser(LineTimeSortedLinesDisruptions::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }
            ?.flatten()

        val futureFavoritesDisruptions = boardFavLine?.disruptions
            ?.mapNotNull {
                try {
                    it.futureDisruptions
                } catch (e: Exception) {
                    Timber.parser(LineTimeSortedLinesDisruptions::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }
            ?.flatten()

        // The final flag is true for the current items and false for the future ones.
        return BoardsDisruptions(
            current = adapterItemFactory.getAdapterItems(currentDisruptions, favoriteLines, currentFavoritesDisruptions, true),
            future = adapterItemFactory.getAdapterItems(futureDisruptions, favoriteLines, futureFavoritesDisruptions, false)
        )
    }

    private fun tagLineSubscriptions(subscriptions: List<IFavoriteLine<Any>>) {
        // The short and long names are joined with " - " and nulls are dropped, so "12" and
        // "Central" give "12 - Central", while "12" alone gives "12".
        val lineNames: List<String> = subscriptions.map { listOfNotNull(it.sName, it.lName).joinToString(" - ") }
        tagManager.updateUserProperties(mapOf(CommonUserProperties.LINE_SUBSCRPTIONS.value to lineNames)) {
            mixpanel()
            batch()
        }
    }
}
