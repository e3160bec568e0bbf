/*
 * Shows one tab's journeys. The tab name is passed as a string argument and selects this tab's
 * ResultViewModel, whose results drive the progress, error and list visibility. A successful load
 * also passes the previous-arrival and next-start dates up to the parent's RouteViewModel, and the
 * retry button asks that parent to reload.
 */
package com.calberio.route.ui.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.calberio.core.util.CoreFragment
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.route.R
import com.calberio.route.databinding.ResultFragmentBinding
import com.calberio.route.ui.RouteViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The journeys of one result tab of the route screen, under the screen's search fields. */
class ResultFragment : CoreFragment<ResultFragmentBinding, ResultViewModel>() {

    /**
     * Needs the argument set by newInstance; valueOf throws if the stored name matches no
     * itinerary tab.
     */
    private val tab by lazy { RouteTabs.Itinerary.valueOf(requireArguments().getString(ARG_TAB)!!) }

    override val viewModel: ResultViewModel by viewModel { parametersOf(tab) }

    /**
     * Lazy because the parent fragment can only be reached once this fragment is attached; the
     * view model is the one held by the parent's scope.
     */
    private val routeViewModel by lazy { requireParentFragment().getViewModel<RouteViewModel>() }

    private val adapter = resultAdapter { route -> viewModel.onJourneyClicked(this, route) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResultFragmentBinding.inflate(inflater, container, false)
        binding.list.adapter = adapter
        binding.retry.setOnClickListener { routeViewModel.onClickReload() }
        return binding.root
    }

    override fun ResultViewModel.registerUI() {
        results.observe(viewLifecycleOwner) { result ->
            binding.progress.isVisible = result == null
            binding.error.isVisible = result is Result.Error
            binding.list.isVisible = result is Result.Success
            when (result) {
                is Result.Success -> {
                    // With no journeys, the error items fill the list instead.
                    adapter.items = result.data.items.ifEmpty { result.data.errors }
                    routeViewModel.onJourneyDataLoaded(
                        arriveEarlierDate = result.data.metadata.previousArrivalDate,
                        leaveLaterDate = result.data.metadata.nextStartDate
                    )
                }
                is Result.Error -> binding.errorMessage.setText(R.string.error_generic)
                // Null means a search is running, so the old rows are cleared while the spinner
                // shows.
                null -> adapter.items = emptyList()
            }
        }
    }

    companion object {
        private const val ARG_TAB = "tab"

        /**
         * Stores the enum's name, which tab reads back with valueOf.
         */
        fun newInstance(tab: RouteTabs.Itinerary) = ResultFragment().apply { arguments = bundleOf(ARG_TAB to tab.name) }
    }
}
