/*
 * Runs one tab's journey search and opens a road map for a tapped journey.
 */
package com.calberio.route.ui.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.data.journey.model.JourneyItemsContainer
import com.calberio.route.domain.GetJourneyUseCase
import com.calberio.route.domain.StartRoadMapUseCase
import com.ncapdevi.fragnav.NavigationFragment

/** The results of one tab of the route screen: null while its search goes on. */
class ResultViewModel(
    val tab: RouteTabs.Itinerary,
    getJourney: GetJourneyUseCase,
    private val startRoadMap: StartRoadMapUseCase
) : ViewModel() {

    /**
     * The flow is requested once, when the view model is built, with the tab's name, and is
     * collected as LiveData while the fragment observes it.
     */
    val results: LiveData<Result<JourneyItemsContainer>?> = getJourney(tab.name).asLiveData()

    fun onJourneyClicked(fragment: NavigationFragment, route: JourneyItem.Result.Route) {
        // The fragment is passed along so that the road map opens from its navigation.
        startRoadMap(fragment, route.journey)
    }
}
