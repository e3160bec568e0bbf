/*
 * Plugs ride sharing steps into a timeline list built with AdapterDelegates. isForViewType claims
 * only RideSharingStep items, and onCreateViewHolder builds a TimelineRideSharingViewHolder that
 * receives the injected network manager. onBindViewHolder then passes the step, the fragment and
 * the listener to bindItem.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.instantbase.model.roadmapv2.timeline.TimelineAdapterItem
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.RideSharingStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineRideSharingStepAdapterDelegate(private val fragment: NavigationFragment,
                                             private val timelineListener: RoadmapV2TimelineListener) : AbsListItemAdapterDelegate<TimelineAdapterItem, RideSharingStep, TimelineRideSharingViewHolder>(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so the lookup happens when the first view holder
     * is created.
     */
    val appNetwork: AppNetworkManager by inject()
    override fun isForViewType(item: TimelineAdapterItem, items: MutableList<TimelineAdapterItem>, position: Int): Boolean {
        return item is RideSharingStep
    }

    override fun onCreateViewHolder(parent: ViewGroup): TimelineRideSharingViewHolder {
        return TimelineRideSharingViewHolder(parent, appNetwork)
    }

    /**
     * Payloads are ignored, so every bind is a full rebind through bindItem.
     */
    override fun onBindViewHolder(item: RideSharingStep, viewHolder: TimelineRideSharingViewHolder, payloads: MutableList<Any>) {
        viewHolder.bindItem(item, fragment, timelineListener)
    }
}
