/*
 * Collects tile overlay settings through chained calls. Each field stays null, meaning unset,
 * until its method is called, and later calls overwrite earlier ones.
 */
package com.calberio.maps.model

class TileOverlayOptions {

    var tileProvider: TileProvider? = null
        private set
    var isVisible: Boolean? = null
        private set
    var zIndex: Float? = null
        private set
    var fadeIn: Boolean? = null
        private set
    var transparency: Float? = null
        private set

    fun tileProvider(tileProvider: TileProvider) = apply { this.tileProvider = tileProvider }

    fun visible(isVisible: Boolean) = apply { this.isVisible = isVisible }

    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }

    fun fadeIn(fadeIn: Boolean) = apply { this.fadeIn = fadeIn }

    fun transparency(transparency: Float) = apply { this.transparency = transparency }
}
