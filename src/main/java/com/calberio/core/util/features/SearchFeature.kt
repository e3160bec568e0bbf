package com.calberio.core.util.features

import android.app.Activity
import androidx.core.os.bundleOf
import com.calberio.core.R
import com.calberio.core.util.Feature
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.ncapdevi.fragnav.NavListener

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

    /**
     * Opens the search on its map, where the user picks the place of a favourite: a new one of the kind [icon] (the name
     * of a favourite place's icon: HOME, WORK, STAR), or the favourite [poiId], now at [poi].
     */
    fun addFavoritePlaceFromMap(activity: Activity, poi: Poi? = null, icon: String? = null, poiId: String? = null) {
        (activity as? NavListener)?.navController?.navigateToFeatureFragment(
            "com.calberio.search.ui.SearchActivity",
            bundleOf(
                "intent-search-mode" to SearchMode.ADD_FAVORITE.name,
                "intent-add-to-favorites" to true,
                "intent-map-start" to true,
                "intent-origin-poi" to poi,
                "intent-add-to-favorites-type" to icon,
                "intent-add-to-favorites-id" to poiId,
            )
        )
    }
}
