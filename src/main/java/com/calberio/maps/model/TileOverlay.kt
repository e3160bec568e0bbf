/*
 * The app's handle to a tile overlay: drop its cached tiles, or remove it.
 */
package com.calberio.maps.model

interface TileOverlay {
    fun clearTileCache()

    fun remove()
}
