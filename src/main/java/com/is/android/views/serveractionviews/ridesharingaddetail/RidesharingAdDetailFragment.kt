/*
 * Shows a list of ride-sharing ads with a header view placed above the toolbar's pager. The view
 * model comes from Koin, and the binding is inflated in onCreateView. The adapter is built in
 * onViewCreated. registerUI then observes the header event, asks the view model for the ads, and
 * pushes each emitted list into the adapter. A single ToolbarOptions instance holds both the title
 * and the header view.
 */
package com.`is`.android.views.serveractionviews.ridesharingaddetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.core.util.CoreFragment
import com.calberio.instantbase.actions.onClickEventFromType
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem
import com.calberio.sdk.result.EventObserver
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.databinding.MaasRidesharingAdsFragmentBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.ncapdevi.fragnav.ToolbarInteraction
import com.ncapdevi.fragnav.ToolbarOptions

import org.koin.androidx.viewmodel.ext.android.viewModel

class RidesharingAdDetailFragment : CoreFragment<MaasRidesharingAdsFragmentBinding, RidesharingAdDetailViewModel>() {

    override val viewModel: RidesharingAdDetailViewModel by viewModel()

    private var adapter by autoClearedValue<AsyncListDifferDelegationAdapter<RidesharingAdItem>>()

    private var toolbarOptions = ToolbarOptions()

    /**
     * Returns the shared options object rather than a copy, so the header view set later in
     * registerUI lands on the same instance.
     */
    override fun hasToolbar() = toolbarOptions.apply {
        title = getString(R.string.maas_ridesharing_search_result_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        MaasRidesharingAdsFragmentBinding.inflate(inflater, container, false).let { viewBinding ->
            binding = viewBinding
            return viewBinding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A click runs the item's first PRIMARY action with the form-detail analytics context; if
        // the item has no such action, the click does nothing.
        adapter = view.context.ridesharingAdsAdapter { ridesharingAdItem ->
            (ridesharingAdItem.actions.firstOrNull { action -> action.type == Action.Type.PRIMARY })?.onClickEventFromType(this, MixPanelViewContext.FORM_DETAIL)
        }
        binding.recyclerView.adapter = adapter
    }

    override fun RidesharingAdDetailViewModel.registerUI() {
        LayoutInflater.from(requireContext()).let {
            // The header arrives wrapped in an event, and EventObserver handles each event once.
            // The view is stored as abovePagerView before the nav component is asked to refresh.
            getHeaderView(it, lifecycleScope).observe(viewLifecycleOwner, EventObserver { headerView ->
                (this@RidesharingAdDetailFragment as ToolbarInteraction).updateNavComponent(toolbarOptions.apply {
                    abovePagerView = headerView
                })
            })
        }
        // The ads load is requested before the list observer is attached, and the observer
        // receives whatever list the LiveData holds.
        getRidesharingAds()
        // setItems hands the list to the adapter's async differ, which compares it with the
        // current items and updates only the rows that changed.
        getList().observe(viewLifecycleOwner) { list ->
            adapter.setItems(list)
        }

    }
}
