/*
 * Lists the plans of one source, or of one named group when a name is given. Tapping a group
 * pushes a new instance of this fragment for that group. Tapping a plan not marked as downloading
 * tells the view model and starts MapDownloaderService. While the view is started, the fragment
 * collects the finished downloads and either opens the schematic plan with the file's path or
 * shows a toast.
 */
package com.calberio.feature.transport.networkplans.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.Result
import com.calberio.feature.transport.R
import com.calberio.feature.transport.networkplans.domain.MapDownloaderService
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.calberio.model.core.data.plans.PlanInfo
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** A list of plans: a group opens its own list, a plan is downloaded (once) and shown. */
class NetworkPlansFragment : NavigationFragment() {

    /**
     * The source and the optional name come from the arguments set by newInstance;
     * requireArguments throws if the fragment was built without them.
     */
    private val viewModel: NetworkPlansViewModel by viewModel {
        parametersOf(requireArguments().getSerializable(ARG_SOURCE) as PlanInfo.Source, requireArguments().getString(ARG_NAME))
    }

    /** A group's list shows the group's name. */
    override fun hasToolbar(): ToolbarOptions? = requireArguments().getString(ARG_NAME)?.let { ToolbarOptions(title = it) }

    private val adapter = networkPlansAdapter(
        onGroupItemClick = { group ->
            viewModel.onGroupClicked(group)
            findNavController().navigate(newInstance(group.source, group.name))
        },
        onPlanItemClick = { item ->
            if (!item.downloading) {
                // The view model hears of the start before the service runs; onPlanDownloadEnded
                // below decides whether the finished download is acted on here.
                viewModel.onPlanDownloadStarted(item.plan)
                MapDownloaderService.start(requireContext(), item.plan)
            }
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@NetworkPlansFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any result but Success shows the single NoResult row.
        viewModel.plans.observe(viewLifecycleOwner) { result ->
            adapter.items = (result as? Result.Success)?.data ?: listOf(NetworkPlan.NoResult)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes on return. Because downloads has no
            // replay, a download that ends while the view is stopped is never seen here.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every collecting fragment receives every download, so one is handled only when
                // onPlanDownloadEnded returns true.
                MapDownloaderService.downloads.collect { download ->
                    if (!viewModel.onPlanDownloadEnded(download.plan)) return@collect
                    when (val file = download.file) {
                        is Result.Success -> findNavController().navigate(
                            NetworkSchematicPlanFragment.newInstance(download.plan.label, file.data.path)
                        )
                        is Result.Error ->
                            Toast.makeText(requireContext(), R.string.network_plans_download_error, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_SOURCE = "source"
        private const val ARG_NAME = "name"

        /**
         * A null name lists the whole source with no toolbar title; a group's name filters the
         * list and titles the toolbar.
         */
        fun newInstance(source: PlanInfo.Source, name: String?) = NetworkPlansFragment().apply {
            arguments = bundleOf(ARG_SOURCE to source, ARG_NAME to name)
        }
    }
}
