package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.transport.Disruption
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine

/**
 * The user's favourite lines that are disrupted, in the user's order, each with the disruptions in force on it
 * (a disruption that hits several favourite lines is under each).
 */
class GetFavoriteLinesDisruptionsUseCase(
    private val getFavoriteDisruptionsUseCase: GetFavoriteDisruptionsUseCase,
) {

    suspend operator fun invoke(): Result<List<Pair<FavoriteLine, List<Disruption>>>> {
        val lines = getFavoriteDisruptionsUseCase.favoriteLines()
        if (lines.isEmpty()) return Result.Success(emptyList())
        return getFavoriteDisruptionsUseCase(lines).map { disruptions ->
            lines.map { line -> line to disruptions.filter { disruption -> disruption.lines.any { it.id == line.id } } }
                .filter { (_, ofLine) -> ofLine.isNotEmpty() }
        }
    }
}
