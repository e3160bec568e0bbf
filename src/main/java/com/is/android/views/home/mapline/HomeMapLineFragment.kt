package com.`is`.android.views.home.mapline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.MapView
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.`is`.android.R
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The line map: the line [EXTRA_LINE_ID] on the app's map, a marker on each of its destinations and one on each of
 * its vehicles, moved as the view model refreshes them.
 */
class HomeMapLineFragment : NavigationFragment() {

    private val viewModel: HomeMapLineViewModel by lazy {
        HomeMapLineFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, HomeMapLineFragmentSpecialInlinedViewModelDefaultClosure(this), null
        ).invoke()
    }
    private var mapView: MapView? = null
    private val vehicleMarkers = mutableListOf<Marker>()
    private val destinationMarkers = mutableListOf<Marker>()

    private val lineId: String get() = requireArguments().getString(EXTRA_LINE_ID)!!

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.home_map_line_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val map = MapView.get(this, requireContext()).also { mapView = it }
        map.onCreate(savedInstanceState)
        // the app keeps one map view: it leaves the screen that showed it last
        return FrameLayout(inflater.context).apply { addView(map.get().apply { (parent as? ViewGroup)?.removeView(this) }) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView?.getMapAsync {
            val map = this
            viewModel.destinations.observe(viewLifecycleOwner) { destinations ->
                val bounds = LatLngBounds.Builder()
                destinations.filter { it.lat != null && it.lon != null }.forEach {
                    val position = LatLng(it.lat!!, it.lon!!)
                    destinationMarkers += map.addMarker(MarkerOptions().position(position).title(it.name))
                    bounds.include(position)
                }
                if (destinations.isNotEmpty()) map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), CAMERA_PADDING))
            }
            viewModel.vehicles.observe(viewLifecycleOwner) { vehicles -> showVehicles(map, vehicles) }
        }
    }

    private fun showVehicles(map: MapKit, vehicles: List<com.calberio.webservice.core.data.VehicleJourneyResponse>) {
        vehicleMarkers.forEach { it.remove() }
        vehicleMarkers.clear()
        vehicles.forEach { vehicle ->
            vehicleMarkers += map.addMarker(
                MarkerOptions().position(LatLng(vehicle.lat!!, vehicle.lon!!))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mode_bus))
                    .rotation(vehicle.bear ?: 0f)
            ).apply { tag = vehicle.id }
        }
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
        viewModel.startRefresh(lineId)
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        viewModel.stopRefresh()
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // the app's map view outlives this screen: its markers leave with it
        (vehicleMarkers + destinationMarkers).forEach { it.remove() }
        vehicleMarkers.clear()
        destinationMarkers.clear()
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    companion object {
        /** The id of the line shown (argument). */
        const val EXTRA_LINE_ID = "line_id"
        private const val CAMERA_PADDING = 100
    }
}
