package com.calberio.core.domain

import com.calberio.log.Timber
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Tells the trip-search screen under [fragment] in the navigation stack whether it must search again when shown.
 * The route feature registers the version that reaches its screen (com.calberio.route.domain.SetRouteRefreshFlag);
 * without it the app has no trip-search screen, so there is nothing to tell.
 */
open class SetRouteRefreshFlag {
    open operator fun invoke(flag: Boolean, fragment: NavigationFragment) {
        Timber.d("No trip search screen to refresh (flag=$flag, from ${fragment.javaClass.simpleName})")
    }
}
