package com.calberio.search.domain

import com.calberio.feature.interop.search.UpdateSearchHistoryUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.CheckPlacePoi
import com.calberio.model.search.data.toSearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository

/** Replaces the history places checked by the server by their new version; a place that can't be read is left. */
class UpdateLocalPlaceUseCase(
    private val placeRepository: PlaceRepository,
    private val appNetworkManager: AppNetworkManager
) : UpdateSearchHistoryUseCase {

    override suspend fun invoke(places: List<CheckPlacePoi>) {
        val brands = appNetworkManager.network.operators.associateBy { it.id }
        placeRepository.updateRecentPlaces(places.mapNotNull { checked ->
            runCatching { checked.previousPoi.id to checked.newPoi.toSearchPlace(brands) }
                .onFailure { Timber.w(it, "Checked place ${checked.newPoi.id} could not be read") }
                .getOrNull()
        })
    }
}
