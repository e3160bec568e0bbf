package com.calberio.maps

import android.app.Activity

/**
 * Prepares the map SDK of this app before its first map is shown; the maps module of the SDK in use
 * registers its own (see [MapsInitializer]).
 */
interface DefaultMapsInitializer {
    fun initialize(activity: Activity)
}
