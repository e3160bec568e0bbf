package com.`is`.android.views.home.mapline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.MapView
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.webservice.core.data.VehicleJourneyResponse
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
                val placed = destinations.filter { it.lat != null && it.lon != null }.map { it.name to LatLng(it.lat!!, it.lon!!) }
                placed.forEach { (name, position) -> destinationMarkers += map.addMarker(MarkerOptions().position(position).title(name)) }
                // the camera over the line's ends
                if (placed.isNotEmpty()) map.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(placed.fold(LatLngBounds.Builder()) { bounds, (_, position) -> bounds.include(position) }.build(), CAMERA_PADDING)
                )
            }
            viewModel.vehicles.observe(viewLifecycleOwner) { vehicles -> showVehicles(map, vehicles) }
        }
    }

    private fun showVehicles(map: MapKit, vehicles: List<VehicleJourneyResponse>) {
        vehicleMarkers.forEach { it.remove() }
        vehicleMarkers.clear()
        // a vector drawn into a bitmap (the map's own loader reads bitmaps only)
        val icon = BitmapDescriptorFactory.fromDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_mode_bus)!!)
        vehicles.forEach { vehicle ->
            vehicleMarkers += map.addMarker(
                MarkerOptions().position(LatLng(vehicle.lat!!, vehicle.lon!!))
                    .icon(icon)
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
