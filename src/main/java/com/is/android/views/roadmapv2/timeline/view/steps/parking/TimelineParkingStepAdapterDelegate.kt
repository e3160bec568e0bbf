/*
 * Routes the ParkStep entries of a mixed timeline list to TimelineParkingViewHolder. The delegate
 * claims an item only when it is a ParkStep. It creates each holder with a network manager
 * injected through Koin. On bind it passes the step, the hosting fragment and the timeline
 * listener to bindItem. Payloads are ignored, so every rebind is a full bind.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.parking

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.instantbase.model.roadmapv2.timeline.TimelineAdapterItem
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.ParkStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineParkingStepAdapterDelegate(
    private val fragment: NavigationFragment,
    private val timelineListener: RoadmapV2TimelineListener,
) :
    AbsListItemAdapterDelegate<TimelineAdapterItem, ParkStep, TimelineParkingViewHolder>(),
    KoinComponent {
    /**
     * Resolved lazily through Koin on first access, so the network manager must be registered by
     * the time the first holder is created.
     */
    val appNetwork: AppNetworkManager by inject()

    override fun isForViewType(
        item: TimelineAdapterItem,
        items: List<TimelineAdapterItem>,
        position: Int,
    ): Boolean {
        return item is ParkStep
    }

    public override fun onCreateViewHolder(parent: ViewGroup): TimelineParkingViewHolder {
        return TimelineParkingViewHolder(parent, appNetwork)
    }

    override fun onBindViewHolder(
        item: ParkStep,
        viewHolder: TimelineParkingViewHolder,
        payloads: MutableList<Any>,
    ) {
        viewHolder.bindItem(item, fragment, timelineListener)
    }
}
