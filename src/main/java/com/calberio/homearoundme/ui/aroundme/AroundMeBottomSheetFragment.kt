package com.calberio.homearoundme.ui.aroundme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.footer.FooterItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.ui.aroundme.adapter.aroundMeAdapter
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.`is`.android.tools.getViewModel
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The home's around-me mode (the sheet over the home's map, in place of the widgets): the network's categories and the
 * places around the user; a category shows only its places, a place moves the home's map to it.
 */
class AroundMeBottomSheetFragment : NavigationFragment() {

    private val viewModel: AroundMeBottomSheetViewModel by lazy {
        AroundMeBottomSheetFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, AroundMeBottomSheetFragmentSpecialInlinedViewModelDefaultClosure(this), null
        ).invoke() as AroundMeBottomSheetViewModel
    }

    /** The home's view models, shared with the home that holds this sheet. */
    private val homeViewModel: HomeViewModel by lazy {
        requireParentFragment().getViewModel(
            clazz = HomeViewModel::class,
            owner = AroundMeBottomSheetFragmentHomeViewModelInvokeInlinedGetViewModelDefaultClosure2x1(requireParentFragment()),
        )
    }
    private val mapViewModel: HomeMapViewModel by lazy {
        requireParentFragment().getViewModel(
            clazz = HomeMapViewModel::class,
            owner = AroundMeBottomSheetFragmentMapViewModelInvokeInlinedGetViewModelDefaultClosure2x1(requireParentFragment()),
        )
    }

    private val locationClient: FusedLocationClient by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = R.id.around_me_list
            layoutManager = LinearLayoutManager(context)
            adapter = aroundMeAdapter(viewModel::onCategoryClicked, ::onItemClicked, RecyclerView.RecycledViewPool())
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val adapter = (view as RecyclerView).adapter as com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter<ListItem>
        viewModel.items.observe(viewLifecycleOwner) { adapter.items = it }
        if (savedInstanceState == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.load(locationClient.getLastPositionInBoundsOrNetworkPosition(), resources.getInteger(R.integer.around_me_list_distance))
            }
        }
    }

    /**
     * A place moves the map to it and opens its detail; the footer ("more on the map") leaves the list for the home's
     * map and widgets.
     */
    private fun onItemClicked(item: ListItem) {
        when (item) {
            is ProximityItem -> {
                mapViewModel.proximityListItemClicked(requireContext(), item)
                AroundMeDetailBottomSheetFragment.show(requireParentFragment(), item)
            }
            is FooterItem.Info -> homeViewModel.setMode(HomeViewModel.HomeMode.HOME)
        }
    }
}
