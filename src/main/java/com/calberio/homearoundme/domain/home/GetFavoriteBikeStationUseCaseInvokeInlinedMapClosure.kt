package com.calberio.homearoundme.domain.home

import com.calberio.homearoundme.widgets.favorites.ui.FavoriteBikeStationWidget
import com.calberio.log.Timber
import com.calberio.model.core.data.place.Place
import com.calberio.model.feature.homearoundme.DataSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one [DataSection] for each upstream list of favorite bike stations:
 *  - `null` if the list is empty,
 *  - a [DataSection] with `containsSeeAll = true` and one [FavoriteBikeStationWidget]
 *    per station otherwise. Stations whose widget cannot be built are logged and skipped.
 */
class GetFavoriteBikeStationUseCaseInvokeInlinedMapClosure(
    private val upstream: Flow<List<Place.BikeSharingStation>>,
    private val useCase: GetFavoriteBikeStationUseCase,
) : Flow<DataSection?> {
    override suspend fun collect(collector: FlowCollector<DataSection?>) {
        upstream.collect(object : FlowCollector<List<Place.BikeSharingStation>> {
            override suspend fun emit(value: List<Place.BikeSharingStation>) {
                val section = if (value.isEmpty()) {
                    null
                } else {
                    DataSection(
                        // Stations that fail to map are logged and left out.
                        cards = value.mapIndexedNotNull { index, station ->
                            try {
                                useCase.requestBikeStation(station, index, value.size)
                            } catch (e: Exception) {
                                Timber.i(e)
                                null
                            }
                        },
                        containsSeeAll = true,
                    )
                }
                collector.emit(section)
            }
        })
    }
}
