/*
 * Fetches DefaultMapsInitializer from the activity's Koin scope and runs its initialize with that
 * activity.
 */
package com.calberio.maps

import android.app.Activity
import org.koin.android.ext.android.getKoinScope

object MapsInitializer {

    fun initialize(activity: Activity) {
        val scope = activity.getKoinScope()
        scope.get<DefaultMapsInitializer>().initialize(activity)
    }
}
