package com.`is`.android.views.thematicmap.model

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.repository.core.util.getStoredServerAddress
import java.net.URL

/** The images of the thematic layers, drawn by the GeoServer (WMS) of the app's server. */
class ThematicMapRepository(private val context: Context) {

    /** The WMS GetMap request of [layer] over [boundingBox], as an image of [screenSize] with a transparent background. */
    fun buildGeoserverUrl(layer: ThematicLayer, boundingBox: BoundingBox, screenSize: MapScreenSize): URL {
        val address = getStoredServerAddress(PreferenceManager.getDefaultSharedPreferences(context), context.resources)
        return URL(
            address.trimEnd('/') + "/geoserver/wms?SERVICE=WMS&VERSION=1.1.1&REQUEST=GetMap&FORMAT=image/png" +
                "&TRANSPARENT=true&STYLES=&SRS=EPSG:4326&LAYERS=${layer.layerName}" +
                "&WIDTH=${screenSize.width}&HEIGHT=${screenSize.height}" +
                "&BBOX=${boundingBox.west},${boundingBox.south},${boundingBox.east},${boundingBox.north}"
        )
    }
}
