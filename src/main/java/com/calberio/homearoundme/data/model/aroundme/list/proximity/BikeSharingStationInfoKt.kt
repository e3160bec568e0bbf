package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.type.StringResource

/** The facts of a bike-sharing station ([infoBlock]) as a favourite station's widget shows them. */
class BikeSharingStationInfo(val infoBlock: List<DetailViewInfo.InfoBlock.Default>)

/**
 * What the station reports of its bikes (e-bikes and mechanical ones when it has e-bikes) and of its free stands;
 * a count that the station does not know (-1) is left out. The around-me list's position, brand and filters
 * ([index], [brand], [filtersStructure], [filterIds]) do not change these facts.
 */
@Suppress("UNUSED_PARAMETER")
fun Place.BikeSharingStation.toBikeSharingStation(
    index: Int,
    brand: AppNetwork.Operator?,
    filtersStructure: Triple<Any?, List<Any>, Any?>,
    filterIds: List<Any>,
): BikeSharingStationInfo {
    val counts = buildList {
        add(R.string.home_bike_station_bikes to availableBikes)
        if (eBikeAvailable > 0) {
            add(R.string.home_bike_station_ebikes to eBikeAvailable)
            add(R.string.home_bike_station_mechanical_bikes to mechanicalBikeAvailable)
        }
        add(R.string.home_bike_station_stands to standCount)
    }
    return BikeSharingStationInfo(
        counts.filter { (_, count) -> count >= 0 }
            .map { (label, count) -> DetailViewInfo.InfoBlock.Default(title = StringResource(label), value = StringResource(count.toString())) },
    )
}
