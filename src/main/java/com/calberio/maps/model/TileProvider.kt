package com.calberio.maps.model

/**
 * Gives the tiles of a [TileOverlay].
 */
interface TileProvider
