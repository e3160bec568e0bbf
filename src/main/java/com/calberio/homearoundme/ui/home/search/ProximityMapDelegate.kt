package com.calberio.homearoundme.ui.home.search

import android.content.Context
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import com.calberio.model.core.data.network.AppNetworkManager

/**
 * What the around-me options put on the home map: which places it shows, and the shapes that stay on it whatever
 * the user clicks (the static ones, that removing the drawables of a clicked zone keeps).
 */
interface ProximityMapDelegate {

    /** Applies the options to the map of [viewModel] now and each time they change. */
    fun emitToMap(viewModel: HomeMapViewModel, context: Context)

    fun staticPolygons(): List<Polygon>

    fun staticShapes(): List<Polyline>

    fun cleanup()
}

fun ProximityMapDelegate(appNetworkManager: AppNetworkManager): ProximityMapDelegate =
    DefaultProximityMapDelegate(appNetworkManager)

private class DefaultProximityMapDelegate(private val appNetworkManager: AppNetworkManager) : ProximityMapDelegate {

    private val polygons = mutableListOf<Polygon>()
    private val shapes = mutableListOf<Polyline>()

    override fun emitToMap(viewModel: HomeMapViewModel, context: Context) {
        viewModel.filterMapFromCategoryChange(appNetworkManager.network.layouts.proximities.takeIf { it.isNotEmpty() })
    }

    override fun staticPolygons(): List<Polygon> = polygons

    override fun staticShapes(): List<Polyline> = shapes

    override fun cleanup() {
        polygons.forEach { it.remove() }
        shapes.forEach { it.remove() }
        polygons.clear()
        shapes.clear()
    }
}
