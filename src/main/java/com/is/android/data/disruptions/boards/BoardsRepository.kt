package com.`is`.android.data.disruptions.boards

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.util.networkCall
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.LinesDisruptionsResponse

/** The disruptions board: the disruptions of all the lines, and those of some lines. */
class BoardsRepository(
    private val service: InstantCoreService,
    private val appNetworkManager: AppNetworkManager
) {
    suspend fun getBoard(): Result<LinesDisruptionsResponse> = networkCall { service.getDisruptionsBoard(appNetworkManager.id) }

    /** The disruptions of the lines [lineIds] (separated by |). */
    suspend fun getFavoritesDisruptions(lineIds: String): Result<LineTimeSortedLinesDisruptionsResponse> =
        networkCall { service.getLinesDisruptionsBoard(appNetworkManager.id, lineIds) }
}
