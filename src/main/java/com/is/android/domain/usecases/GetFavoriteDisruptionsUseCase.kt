package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.transport.Disruption
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The disruptions in force on the user's favourite lines (none asked for without a favourite line). */
class GetFavoriteDisruptionsUseCase(
    private val favoriteRepository: FavoriteRepository,
    private val disruptionRepository: DisruptionRepository,
) {

    /** The favourite lines, in the user's order. */
    suspend fun favoriteLines(): List<FavoriteLine> = withContext(Dispatchers.IO) { favoriteRepository.favLines }

    suspend operator fun invoke(lines: List<FavoriteLine>): Result<List<Disruption>> =
        disruptionRepository.getLinesDisruptions(lines.map { it.id })
}
