package com.`is`.android.views.thematicmap.model

/** An area of the map, in degrees (WGS 84). */
data class BoundingBox(val west: Double, val south: Double, val east: Double, val north: Double)
