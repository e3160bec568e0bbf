/*
 * Shows a charging station's docks as a list. newInstance stores a place context in the fragment
 * arguments, and the view model is built from that context. onViewCreated puts a new docks adapter
 * on the recycler view. registerUI then hands each list the view model emits to that adapter.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import android.os.Bundle
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreDataFragment
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.ChargingStationContext
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.databinding.ChargingStationDetailFragmentBinding
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChargingStationDetailFragment :
    CoreDataFragment<ChargingStationDetailFragmentBinding, ChargingStationDetailViewModel>(R.layout.charging_station_detail_fragment) {

    override val viewModel: ChargingStationDetailViewModel by viewModel {
        // Reads the context back under the key newInstance writes. The nullable cast lets a
        // missing entry pass as null, but requireArguments throws if the fragment has no arguments
        // bundle.
        parametersOf(requireArguments().getParcelable(INTENT_CONTEXT) as ChargingStationContext?)
    }

    /**
     * Replaced in onViewCreated for every new view, and read by the list observer in registerUI.
     */
    private var docksAdapter by autoClearedValue<AsyncListDifferDelegationAdapter<DockItem>>()

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions().apply {
        title = getString(R.string.charging_station_detail_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        docksAdapter = view.context.docksAdapter()
        binding.recyclerView.adapter = docksAdapter
    }

    override fun ChargingStationDetailViewModel.registerUI() {
        // Setting items makes AsyncListDifferDelegationAdapter diff the new list against the
        // current one off the main thread and dispatch only the changed rows.
        list.observe(viewLifecycleOwner) { docksAdapter.items = it }
    }

    companion object {
        private const val INTENT_CONTEXT = "intent-context"

        /**
         * Only place contexts are created here: the id is wrapped in ChargingStationContext.Place
         * and stored under INTENT_CONTEXT.
         */
        fun newInstance(placeId: String): ChargingStationDetailFragment =
            ChargingStationDetailFragment().apply {
                arguments = bundleOf(INTENT_CONTEXT to ChargingStationContext.Place(placeId))
            }
    }
}
