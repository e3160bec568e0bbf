package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

/** The stay of the only via, in minutes, as the via field shows it; nothing with no via or several. */
internal object RouteViewModelViaDurationClosure : (JourneyRequest?) -> String? {
    override fun invoke(journeyRequest: JourneyRequest?): String? =
        journeyRequest?.viaList?.singleOrNull()?.duration?.toString()
}
