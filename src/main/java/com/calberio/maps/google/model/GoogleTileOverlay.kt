/*
 * Wraps a Google tile overlay as the app's TileOverlay. Both calls pass straight to Google, and no
 * tag link is kept.
 */
package com.calberio.maps.google.model

import com.calberio.maps.model.TileOverlay

/**
 * A [TileOverlay] drawn by Google Maps.
 */
internal class GoogleTileOverlay(private val tileOverlay: com.google.android.gms.maps.model.TileOverlay) : TileOverlay {

    override fun clearTileCache() {
        tileOverlay.clearTileCache()
    }

    override fun remove() {
        tileOverlay.remove()
    }
}
