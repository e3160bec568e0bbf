/*
 * Builds Google Maps tile overlay options from the library's own options. A URL tile provider is
 * wrapped so Google asks it for tile URLs, and any other provider type throws.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.TileOverlayOptions as GoogleTileOverlayOptions
import com.google.android.gms.maps.model.UrlTileProvider as GoogleUrlTileProvider
import com.calberio.maps.model.TileOverlayOptions
import com.calberio.maps.model.UrlTileProvider

import java.net.URL

@PublishedApi
internal fun TileOverlayOptions.toGoogle(): GoogleTileOverlayOptions {
    return GoogleTileOverlayOptions().also { options ->

        tileProvider?.let { tileProvider ->
            when (tileProvider) {
                is UrlTileProvider -> options.tileProvider(object : GoogleUrlTileProvider(tileProvider.width, tileProvider.height) {
                    // Google calls this once per tile, and x, y and zoom are passed through
                    // unchanged to the library provider.
                    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
                        return tileProvider.getTileUrl(x, y, zoom)
                    }
                })
                else -> error("Unknown TileProvider")
            }
        }

        // Each property is copied only when it is non-null, so unset values keep Google's
        // defaults.
        isVisible?.let { options.visible(it) }
        zIndex?.let { options.zIndex(it) }
        fadeIn?.let { options.fadeIn(it) }
        transparency?.let { options.transparency(it) }
    }
}
