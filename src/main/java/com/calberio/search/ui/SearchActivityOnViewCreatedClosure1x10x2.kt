/*
 * Collects Boolean events and turns on the my-location layer of the map held by mapViewModel when
 * an event holds true. A false event or a null map leaves the map unchanged.
 */
package com.calberio.search.ui

import com.calberio.sdk.result.Event

import kotlinx.coroutines.flow.FlowCollector

internal class SearchActivityOnViewCreatedClosure1x10x2(private val activity: SearchActivity) :
    FlowCollector<Event<Boolean>> {

    override suspend fun emit(event: Event<Boolean>) {
        if (event.peekContent()) {
            activity.mapViewModel.doNotUseThisMap?.isMyLocationEnabled = true
        }
    }
}
