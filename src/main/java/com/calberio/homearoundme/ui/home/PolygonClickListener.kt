package com.calberio.homearoundme.ui.home

/** Told when the polygon that it tags is clicked on the map. */
fun interface PolygonClickListener {
    fun onClick()
}
