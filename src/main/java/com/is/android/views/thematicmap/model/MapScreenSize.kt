package com.`is`.android.views.thematicmap.model

/** The size in pixels of the image wanted for an area of the map shown at [zoom]. */
data class MapScreenSize(val width: Int, val height: Int, val zoom: Int)
