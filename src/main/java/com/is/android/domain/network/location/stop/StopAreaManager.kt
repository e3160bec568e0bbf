/*
 * Caches stop-area lists fetched from the v3 service, keyed by a context type string such as the
 * two constants. callStopAreas enqueues an asynchronous request and hands a callback object this
 * manager and the context type. onSuccessStopAreas stores a response by keeping it raw and filing
 * its list under that context type. Lookups read only that map, so they return nothing for a
 * context until a response has been stored.
 */
package com.`is`.android.domain.network.location.stop

import android.content.Context
import com.calberio.instantbase.model.stop.StopArea
import com.calberio.log.Timber
import com.`is`.android.Contents
import com.`is`.android.data.local.ManagerInterface
import com.`is`.android.domain.StopAreasResponse
import com.`is`.android.tools.Tools
import retrofit2.Callback

class StopAreaManager {

    companion object {
        const val CONTEXT_STOPS = "PT_SCHEDULES_STOPAREAS_V1"
        const val CONTEXT_TRAIN = "TER_SCHEDULES_STOPAREAS_V1"
    }

    private var stopsAreaWithContext = HashMap<String, List<StopArea>>()


    var listener: ManagerInterface? = null

    internal var rawStopAreasResponse: StopAreasResponse? = null
        private set

    private fun setStopsAreaWithContext(stopsArea: List<StopArea>?, context: String) {
        if (stopsArea == null) {
            Timber.w(Exception("setStops: stops null!"))
            return
        } else {
            stopsAreaWithContext[context] = stopsArea
        }
    }


    /**
     * True only when the list stored for contextType exists and has at least one item; the outer
     * check just returns false early when nothing is cached.
     */
    fun hasStopAreasWithContext(contextType: String): Boolean {
        return if (!stopsAreaWithContext.isEmpty()) {
            !stopsAreaWithContext[contextType].isNullOrEmpty()

        } else false
    }

    fun removeStopAreasWithContext() {
        // Drops the cached lists for every context type at once.
        stopsAreaWithContext = HashMap()
    }

    /**
     * Searches the cached contexts in HashMap order, which is undefined, so if one id sits under
     * two contexts either may be returned. A null stopId gives null.
     */
    fun getStopArea(stopId: String?): StopArea? {
        return stopId?.let { stopId ->
            stopsAreaWithContext.values.forEach {
                val stoparea = it.firstOrNull { it.id == stopId }
                if (stoparea != null) {
                    // A non-local return from the forEach lambda, so it leaves getStopArea itself
                    // with the match.
                    return stoparea
                }
            }
            null
        }
    }

    fun getStopAreasWithContext(context: String): List<StopArea>? {
        return stopsAreaWithContext[context]
    }


    fun callStopAreas(
        c: Context,
        contextType: String,
        text: String?,
        nbOfItems: Int,
        callback: ManagerInterface
    ) {
        // With a search text, the request also sends nbOfItems and the text. Without one, the
        // other overload sends neither, so nbOfItems is ignored. Latitude and longitude are null
        // when there is no last location.
        text?.let { text ->
            Contents.get().instantServicev3
                .getStopAreas(
                    Contents.get().network.getId(),
                    contextType,
                    Tools.scholar(c),
                    nbOfItems,
                    text,
                    Contents.get().fusedLocationClient.lastLocation?.latitude,
                    Contents.get().fusedLocationClient.lastLocation?.longitude
                )
                .enqueue(stopAreasResponse(c, contextType, callback))
        } ?: run {
            Contents.get().instantServicev3
                .getStopAreas(
                    Contents.get().network.getId(),
                    contextType,
                    Tools.scholar(c),
                    Contents.get().fusedLocationClient.lastLocation?.latitude,
                    Contents.get().fusedLocationClient.lastLocation?.longitude
                )
                .enqueue(stopAreasResponse(c, contextType, callback))
        }
    }

    private fun stopAreasResponse(c: Context, contextType: String, callback: ManagerInterface): Callback<StopAreasResponse> =
        StopAreasResponseCallback(callback, this, contextType, c)

    internal fun onSuccessStopAreas(
        stopareas: StopAreasResponse,
        contextType: String
    ) {
        // The raw response is kept even when its stopareas list is null. In that case the map
        // stays unchanged and only a warning is logged.
        rawStopAreasResponse = stopareas
        setStopsAreaWithContext(stopareas.stopareas, contextType)
    }
}
