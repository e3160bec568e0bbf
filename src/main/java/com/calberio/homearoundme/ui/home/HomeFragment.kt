/*
 * Builds the home screen in code: a coordinator layout holds the map view and a card that acts as
 * an anchored bottom sheet. The card's container shows the widgets sheet or the around-me sheet,
 * following the home mode. Once the map is ready, the camera moves to a start position and the
 * view model adds its content. Marker clicks and long presses open the detail sheet. The fragment
 * forwards its lifecycle to the map.
 */
package com.calberio.homearoundme.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.Feature
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.local.LocalItem
import com.calberio.homearoundme.ui.aroundme.AroundMeBottomSheetFragment
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetFragment
import com.calberio.homearoundme.util.behaviors.ComposeAwareAnchorBottomSheetBehaviour
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapView
import com.google.android.material.card.MaterialCardView
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch
import com.calberio.sdk.result.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home (the HOME entry of the bottom bar): the map, centred on the user or else on the network, under the
 * bottom sheet of the widgets of the network's home layout ([HomeBottomSheetFragment]).
 */
class HomeFragment : NavigationFragment(), Feature.HomeAroundMe.HomeListener {

    private val locationClient: FusedLocationClient by inject()

    private val mapViewModel: HomeMapViewModel by viewModel()

    private val homeViewModel: HomeViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView; the null-safe calls skip the map outside
     * that span.
     */
    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val map = MapView.get(this, context).also { mapView = it }
        // The saved state goes to the map's onCreate, the first of the lifecycle calls this
        // fragment forwards.
        map.onCreate(savedInstanceState)
        val sheet = MaterialCardView(context).apply {
            // This frame, with the id home_bottom_sheet, is the container that onViewCreated puts
            // the child sheets into.
            addView(FrameLayout(context).apply { id = R.id.home_bottom_sheet })
        }
        return CoordinatorLayout(context).apply {
            // the app keeps one map view (a Koin single): it leaves the home's previous view first
            addView(map.get().apply { id = R.id.home_map; (parent as? ViewGroup)?.removeView(this) }, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(
                sheet,
                CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    // The card fills the coordinator and is moved by the anchor behaviour, which
                    // starts in its anchored state.
                    behavior = ComposeAwareAnchorBottomSheetBehaviour<MaterialCardView>().apply {
                        state = AnchorBottomSheetBehavior.STATE_ANCHORED
                    }
                },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only when the container is empty, so a child restored after recreation is kept;
        // commitNow adds the child at once, so the mode check below already finds it.
        if (childFragmentManager.findFragmentById(R.id.home_bottom_sheet) == null) {
            childFragmentManager.beginTransaction().replace(R.id.home_bottom_sheet, HomeBottomSheetFragment()).commitNow()
        }
        // around me: the places around in place of the widgets while the home is in its around-me mode
        homeViewModel.mode.observe(viewLifecycleOwner) { mode ->
            val aroundMe = mode == HomeViewModel.HomeMode.AROUND_ME
            // Swaps only when the shown sheet disagrees with the mode. AROUND_ME with the widgets
            // sheet shown puts in the around-me sheet, and any other mode with the around-me sheet
            // shown puts the widgets sheet back; a repeated mode changes nothing.
            if ((childFragmentManager.findFragmentById(R.id.home_bottom_sheet) is AroundMeBottomSheetFragment) != aroundMe) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.home_bottom_sheet, if (aroundMe) AroundMeBottomSheetFragment() else HomeBottomSheetFragment()).commit()
            }
        }
        // launchAroundMe is reached through this registration; onDestroyView clears it only while
        // it still points here, so a newer registration survives.
        Feature.HomeAroundMe.homeListener = this
        val zoom = ResourcesCompat.getFloat(resources, R.dimen.around_me_map_zoom_level)
        mapView?.getMapAsync {
            // Runs in the view lifecycle's scope, so the position lookup can suspend and is
            // cancelled if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                moveCamera(CameraUpdateFactory.newLatLngZoom(locationClient.getLastPositionInBoundsOrNetworkPosition(), zoom))
            }
            // the places around the user (and the favourite places) as markers
            mapViewModel.onMapReady(this)
        }
        mapViewModel.listenToMapOptionsChanges(requireContext())
        // When the mode has no value yet, HOME is passed on with the clicked item.
        mapViewModel.markerClicked.observe(viewLifecycleOwner, EventObserver { item ->
            mapViewModel.mapItemClicked(requireContext(), homeViewModel.mode.value ?: HomeViewModel.HomeMode.HOME, item)
            AroundMeDetailBottomSheetFragment.show(this, item)
        })
        // a long press on the map: the detail of the address there
        mapViewModel.mapLongClicked.observe(viewLifecycleOwner, EventObserver { latLng ->
            mapViewModel.setCustomPositionMarker(latLng, requireContext())
            AroundMeDetailBottomSheetFragment.show(this, LocalItem(latLng))
        })
    }

    /**
     * Only sets the mode; the observer in onViewCreated then swaps the sheet.
     */
    override fun launchAroundMe() = homeViewModel.setMode(HomeViewModel.HomeMode.AROUND_ME)

    override fun onStart() {
        super.onStart()
        // Start and resume reach the map after the fragment's own, and pause and stop reach it
        // before, which mirrors the lifecycle order.
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        mapViewModel.resume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        // The reference is dropped so that no later lifecycle call reaches the destroyed map.
        mapView = null
        if (Feature.HomeAroundMe.homeListener === this) Feature.HomeAroundMe.homeListener = null
        super.onDestroyView()
    }

    private companion object {
        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
