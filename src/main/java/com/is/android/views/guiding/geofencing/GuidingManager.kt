package com.`is`.android.views.guiding.geofencing

import android.app.Activity
import com.`is`.android.nornetor.DEEP_LINK_JOURNEY_ARGS
import com.`is`.android.nornetor.domain.NavigationDeepLink

/** Runs the guidance in the background; its notification leads back to [mainActivity]. */
class GuidingManager(private val mainActivity: Class<out Activity>) {
    val deepLink: NavigationDeepLink get() = NavigationDeepLink(mainActivity.name, DEEP_LINK_JOURNEY_ARGS)
}
