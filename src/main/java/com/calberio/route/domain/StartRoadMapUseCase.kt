package com.calberio.route.domain

import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.Journey
import com.calberio.repository.journey.data.JourneyRepository
import com.ncapdevi.fragnav.NavigationFragment

/** Opens the roadmap of [journey], a result of the route screen: the journey becomes the repository's roadmap journey. */
class StartRoadMapUseCase(private val repository: JourneyRepository) {
    operator fun invoke(fragment: NavigationFragment, journey: Journey) {
        repository.roadmapJourney = journey
        try {
            fragment.findNavController().navigateToFeatureFragment(ROADMAP_FRAGMENT)
        } catch (e: ReflectiveOperationException) {
            Timber.w(e)
        }
    }

    private companion object {
        const val ROADMAP_FRAGMENT = "com.is.android.views.roadmapv2.RoadmapFragment"
    }
}
