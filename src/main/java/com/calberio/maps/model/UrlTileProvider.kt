package com.calberio.maps.model

import java.net.URL

/**
 * A [TileProvider] whose tiles of [width] x [height] pixels are images found at an URL.
 */
abstract class UrlTileProvider(val width: Int, val height: Int) : TileProvider {

    abstract fun getTileUrl(x: Int, y: Int, zoom: Int): URL
}
