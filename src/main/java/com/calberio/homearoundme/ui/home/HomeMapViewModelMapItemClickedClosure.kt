/*
 * Sends an analytics hit for a clicked marker under the around-me result event, with the map
 * item's mode, as the view model computes it, set as chapter 2.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

/** Tags the marker clicked, by the mode of its place. */
internal class HomeMapViewModelMapItemClickedClosure(
    private val mapItem: MapItem,
    private val viewModel: HomeMapViewModel,
) : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.xiti(Events.AROUND_ME_RESULT.value) {
            setChapter2(viewModel.getMapItemMode(mapItem))
        }
    }
}
