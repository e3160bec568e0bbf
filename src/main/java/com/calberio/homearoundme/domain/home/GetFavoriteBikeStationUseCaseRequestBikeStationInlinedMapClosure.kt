/*
 * Turns a flow of bike-sharing stations into a flow of widget info lists, emitting one list per
 * upstream station. Each station is converted with the given operator brand, index 0 and no
 * filters. Its info blocks then become Information entries.
 */
package com.calberio.homearoundme.domain.home

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toBikeSharingStation
import com.calberio.homearoundme.widgets.favorites.ui.FavoriteBikeStationWidget
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetFavoriteBikeStationUseCaseRequestBikeStationInlinedMapClosure(
    private val upstream: Flow<Place.BikeSharingStation>,
    private val brand: AppNetwork.Operator?,
) : Flow<List<FavoriteBikeStationWidget.Information>> {
    /**
     * Nothing runs until this flow is collected, and each collect starts a fresh collection of
     * upstream.
     */
    override suspend fun collect(collector: FlowCollector<List<FavoriteBikeStationWidget.Information>>) {
        upstream.collect(object : FlowCollector<Place.BikeSharingStation> {
            override suspend fun emit(value: Place.BikeSharingStation) {
                // The emit happens inside upstream's emit, so the lists come out in the same order
                // and at the same pace as the stations.
                collector.emit(
                    value.toBikeSharingStation(
                        index = 0,
                        brand = brand,
                        filtersStructure = Triple(null, emptyList(), null),
                        filterIds = emptyList(),
                    ).infoBlock.mapNotNull {
                        // When a block's value is null, value!! throws. The catch logs the block
                        // and returns null, so mapNotNull drops it: a station with three blocks,
                        // one of them null-valued, yields a list of two.
                        try {
                            FavoriteBikeStationWidget.Information(
                                label = it.title,
                                value = it.value!!,
                                infoColor = it.color,
                            )
                        } catch (ex: Exception) {
                            // Falls back to "Unknown" if the class has no simple name.
                            Timber.parser(DetailViewInfo.InfoBlock.Default::class.simpleName ?: "Unknown", it, Exception(ex))
                            null
                        }
                    }
                )
            }
        })
    }
}
