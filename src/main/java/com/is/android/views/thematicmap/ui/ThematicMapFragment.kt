/*
 * Shows the thematic map: a map view taken from MapView.get, both view models bound into the
 * layout, and the layer the timer picks drawn as a ground overlay. The fragment forwards every
 * lifecycle step from create to destroy to that map view. Each layer the timer emits goes to
 * updateMapGroundOverlay.
 */
package com.`is`.android.views.thematicmap.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.feature.transport.roadalerts.RoadAlertSubscriptionFragment
import com.calberio.maps.MapView
import com.`is`.android.R
import com.`is`.android.databinding.ThematicMapFragmentBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The thematic map (thematic_map_fragment): the app's map under the tiles of the layer that the timer chooses. */
class ThematicMapFragment : NavigationFragment() {

    private val viewModel: ThematicMapViewModel by viewModel()
    private val mapViewModel: ThematicGoogleMapViewModel by viewModel()
    private var mapView: MapView? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.thematic_map_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ThematicMapFragmentBinding.inflate(inflater, container, false)
        // Needed so the layout's bindings follow the view models' LiveData.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.setMapViewModel(mapViewModel)
        val map = MapView.get(this, requireContext()).also { mapView = it }
        // The map gets the saved state before it is added to the layout and asked for.
        map.onCreate(savedInstanceState)
        // the app keeps one map view: it leaves the screen that showed it last
        binding.map.addView(map.get().apply { (parent as? ViewGroup)?.removeView(this) })
        // onMapReady runs once the map is available, which may be after this method returns.
        map.getMapAsync { mapViewModel.onMapReady(this) }
        binding.mapTrafficAlerts.setOnClickListener { findNavController().navigate(RoadAlertSubscriptionFragment()) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.layer.observe(viewLifecycleOwner) { mapViewModel.updateMapGroundOverlay(it) }
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // The map is paused and stopped before super, while start and resume reach it after super.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        // Nulled so that later calls through ?. do nothing once the map is destroyed.
        mapView = null
        super.onDestroyView()
    }
}
