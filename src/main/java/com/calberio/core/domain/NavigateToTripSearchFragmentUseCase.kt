package com.calberio.core.domain

import android.content.Context
import android.os.Bundle
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.core.util.navigateToFeatureFragment
import com.ncapdevi.fragnav.NavController

/**
 * Opens the trip-search screen of the route feature, with [arguments] for it (departure, arrival...).
 *
 * @return false when the app has no route feature
 */
class NavigateToTripSearchFragmentUseCase(private val context: Context) {

    operator fun invoke(navController: NavController, arguments: Bundle? = null): Boolean {
        if (!context.hasFeature(Feature.Route, defaultValue = true)) return false
        navController.navigateToFeatureFragment(Feature.Route.MAIN_FRAGMENT, arguments)
        return true
    }
}
