/*
 * Shows the kick scooter items of one proximity item, whose id comes from the fragment arguments
 * and is passed to the Koin-created view model. The view model's list feeds a delegation adapter
 * on the recycler view, and its loading flag drives the swipe-refresh spinner. Pulling to refresh
 * asks the view model to reload. Tapping an available item records a tag event and opens a quote
 * screen in a bottom sheet.
 */
package com.`is`.android.views.serveractionviews.kickscooterstationdetail

import android.os.Bundle
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreDataFragment
import com.calberio.core.util.Feature
import com.calberio.model.core.data.serveractionsviews.kickscooterstationdetail.KickScooterStationItem
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.databinding.KickscooterStationDetailFragmentBinding
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class KickScooterStationDetailFragment : CoreDataFragment<KickscooterStationDetailFragmentBinding, KickScooterStationDetailViewModel>(
    R.layout.kickscooter_station_detail_fragment
) {

    companion object {
        const val INTENT_PROXIMITY_ITEM_ID = "intent-proximity-item-id"
    }

    /**
     * RecyclerView kickscooter station adapter
     */
    private var kickScooterAdapterStation: AsyncListDifferDelegationAdapter<KickScooterStationItem> by autoClearedValue()

    /**
     * The key is read with getString, so a missing key gives null, which is passed on as the view
     * model's parameter.
     */
    override val viewModel: KickScooterStationDetailViewModel by viewModel {
        parametersOf(requireArguments().getString(INTENT_PROXIMITY_ITEM_ID))
    }

    /**
     * When the brand lookup finds no name, the title falls back to the capitalized kick scooter
     * mode string.
     */
    override fun hasToolbar(): ToolbarOptions? {
        return ToolbarOptions(
            title = viewModel.getBrandName()
                ?: getString(R.string.mode_kickscooter).capitalize()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context

        // The click callback only receives Available items; their id, station id and operator id
        // build the quote feature that is shown in the bottom sheet.
        kickScooterAdapterStation = kickScooterStationAdapter(context, { kickScooterStationItem: KickScooterStationItem.Available ->
            viewModel.sdkTagManager.track { }
            findBottomSheetFlowController().displayFeatureFragmentInBottomSheet("com.calberio.maas.quote.ui.QuoteFragment", Feature.Maas.Quote.kickscooter(kickScooterStationItem.id, kickScooterStationItem.stationId, kickScooterStationItem.operatorId))
        })
        binding.recyclerView.adapter = kickScooterAdapterStation

        // The spinner is turned off by the loading observer below once the reload posts false.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.getKickScooterStations()
        }
    }

    override fun KickScooterStationDetailViewModel.registerUI() {
        // Both observers use viewLifecycleOwner, so updates stop when the fragment's view is
        // destroyed.
        list.observe(viewLifecycleOwner) {
            kickScooterAdapterStation.setItems(it)
        }

        loading.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = it
        }
    }
}
