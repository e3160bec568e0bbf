/*
 * Opens search from a navigation fragment, starting from the device's last known position when a
 * boolean resource enables it; the position is read in a main-thread coroutine before navigating.
 */
package com.calberio.core.util.features

import com.calberio.core.R
import com.calberio.core.util.goTo
import com.calberio.core.util.location.FusedLocationClient
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope

fun NavigationFragment.launchSearch() = CoroutineScope(Dispatchers.Main).launch {
    val useCurrentLocationForSearch = resources.getBoolean(R.bool.use_current_location_for_search)
    val searchFromPosition = if (useCurrentLocationForSearch) {
        getKoinScope().get<FusedLocationClient>().getLastKnownPosition()
    } else {
        null
    }
    // The fragment may detach while the position is read, and requireActivity would then throw.
    if (!isAdded) return@launch
    val searchFromParam = Search.getFromToPoi(requireActivity(), searchFromPosition)
    // When a position was found, the first value of the pair is dropped and null is passed
    // instead.
    goTo(
        this@launchSearch,
        if (searchFromPosition != null) null else searchFromParam.first,
        searchFromParam.second
    )
}
