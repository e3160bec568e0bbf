package com.calberio.core.util

import androidx.core.os.bundleOf
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi
import com.ncapdevi.fragnav.NavigationFragment

/** The argument of the trip-search screen that holds its [JourneyRequest]. */
const val ROUTE_JOURNEY_REQUEST_ARGUMENT = "com.calberio.route.ui.RouteFragment.intent-param"

/**
 * Opens the trip search from [from] (null: from the user's position) to [to] (null: to be chosen).
 * Nothing opens when the app has no route feature.
 */
@JvmName("goToFrom")
fun NavigationFragment.goTo(from: Poi?, to: Poi?) {
    val routeFragment = try {
        getRawFragmentWithName(Feature.Route.MAIN_FRAGMENT).newInstance()
    } catch (e: ReflectiveOperationException) {
        Timber.w(e)
        return
    }
    val request = JourneyRequest(from = from?.let { JourneyRequest.From(it) }, to = to?.let { JourneyRequest.To(it) })
    routeFragment.arguments = bundleOf(ROUTE_JOURNEY_REQUEST_ARGUMENT to request)
    findNavController().navigate(routeFragment)
}

/** See [NavigationFragment.goTo]. */
fun goTo(fragment: NavigationFragment, from: Poi?, to: Poi?) = fragment.goTo(from, to)
