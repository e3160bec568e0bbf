package com.calberio.homearoundme.ui.home.search

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import com.calberio.homearoundme.domain.aroundme.v2.FetchAroundMeOptionsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * What the around-me options put on the home map: its style and the categories of places it shows; and the shapes
 * that stay on it whatever the user clicks (the static ones, that removing the drawables of a clicked zone keeps).
 */
interface ProximityMapDelegate {

    /** Applies the options to the map of [viewModel] now and each time they change. */
    fun emitToMap(viewModel: HomeMapViewModel, context: Context)

    fun staticPolygons(): List<Polygon>

    fun staticShapes(): List<Polyline>

    fun cleanup()
}

fun ProximityMapDelegate(fetchOptions: FetchAroundMeOptionsUseCase): ProximityMapDelegate = DefaultProximityMapDelegate(fetchOptions)

/** Draws no static shape: the map's own shapes are those of the zones clicked. */
private class DefaultProximityMapDelegate(private val fetchOptions: FetchAroundMeOptionsUseCase) : ProximityMapDelegate {

    private var job: Job? = null

    override fun emitToMap(viewModel: HomeMapViewModel, context: Context) {
        job?.cancel()
        job = viewModel.viewModelScope.launch {
            fetchOptions()
                // until the options are known the map shows every place
                .filter { it.styles.isNotEmpty() || it.filters.isNotEmpty() }
                .collect { options ->
                    viewModel.setMapStyle(options.mapAppearanceStyle())
                    viewModel.filterMapFromCategoryChange(options.filters.map { it.filters })
                }
        }
    }

    override fun staticPolygons(): List<Polygon> = emptyList()

    override fun staticShapes(): List<Polyline> = emptyList()

    override fun cleanup() {
        job?.cancel()
        job = null
    }
}
