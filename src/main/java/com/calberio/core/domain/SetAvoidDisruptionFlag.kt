package com.calberio.core.domain

import com.calberio.log.Timber
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Tells the trip-search screen under [fragment] in the navigation stack whether its journeys must avoid disruptions.
 * The route feature registers the version that reaches its screen (com.calberio.route.domain.SetAvoidDisruptionFlag);
 * without it the app has no trip-search screen, so there is nothing to tell.
 */
open class SetAvoidDisruptionFlag {
    open operator fun invoke(flag: Boolean, fragment: NavigationFragment) {
        Timber.d("No trip search screen to avoid disruptions (flag=$flag, from ${fragment.javaClass.simpleName})")
    }
}
