package com.calberio.core.util.features

import android.app.Activity
import com.calberio.core.R
import com.calberio.core.util.Feature
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi

/** The search of places (stops, addresses, points of interest) and of the ends of a journey. */
object Search : Feature.FeatureInfo {
    override val name = "search"
    override val preferenceName: String? = "pref_search"
    override val koinModule: String? = null

    /** What the search screen is opened for. */
    enum class SearchMode {
        ORIGIN,
        DESTINATION,
        BOTH,
        VIA,
        SEARCH,
        ADD_FAVORITE,
        SEARCH_AROUNDME
    }

    /**
     * The ends of a journey search started from the search entry: from the user's [position] when known,
     * the destination being left to choose.
     */
    fun getFromToPoi(activity: Activity, position: LatLng?): Pair<Poi?, Poi?> =
        position?.let {
            Poi(name = activity.getString(R.string.mypos), latLng = it, isCurrentUserPosition = true)
        } to null
}
