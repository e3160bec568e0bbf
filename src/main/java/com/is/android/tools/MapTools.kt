package com.`is`.android.tools

import com.calberio.maps.PolyUtil
import com.calberio.maps.model.LatLng

object MapTools {

    /** The points of an encoded polyline. */
    fun decode(encodedPath: String): List<LatLng> = PolyUtil.decode(encodedPath)
}
