package com.calberio.maps

import com.calberio.maps.model.CameraPosition

/**
 * The options a map fragment starts its map with (the map SDK's GoogleMapOptions): a value left null keeps
 * the SDK's default.
 */
class MapOptions {

    var camera: CameraPosition? = null
        private set
    /** one of the `MapKit.MAP_TYPE_*` values */
    var mapType: Int? = null
        private set
    /** a static, non interactive image of the map */
    var liteMode: Boolean? = null
        private set
    var zoomControlsEnabled: Boolean? = null
        private set
    var compassEnabled: Boolean? = null
        private set
    var mapToolbarEnabled: Boolean? = null
        private set
    var scrollGesturesEnabled: Boolean? = null
        private set
    var zoomGesturesEnabled: Boolean? = null
        private set
    var rotateGesturesEnabled: Boolean? = null
        private set
    var tiltGesturesEnabled: Boolean? = null
        private set

    fun camera(camera: CameraPosition) = apply { this.camera = camera }

    fun mapType(mapType: Int) = apply { this.mapType = mapType }

    fun liteMode(liteMode: Boolean) = apply { this.liteMode = liteMode }

    fun zoomControlsEnabled(enabled: Boolean) = apply { this.zoomControlsEnabled = enabled }

    fun compassEnabled(enabled: Boolean) = apply { this.compassEnabled = enabled }

    fun mapToolbarEnabled(enabled: Boolean) = apply { this.mapToolbarEnabled = enabled }

    fun scrollGesturesEnabled(enabled: Boolean) = apply { this.scrollGesturesEnabled = enabled }

    fun zoomGesturesEnabled(enabled: Boolean) = apply { this.zoomGesturesEnabled = enabled }

    fun rotateGesturesEnabled(enabled: Boolean) = apply { this.rotateGesturesEnabled = enabled }

    fun tiltGesturesEnabled(enabled: Boolean) = apply { this.tiltGesturesEnabled = enabled }
}
