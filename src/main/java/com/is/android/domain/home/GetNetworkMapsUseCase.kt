/*
 * Feeds the NETWORK_MAPS home panel. It picks a plan source from the network's layout tab names,
 * streams the plan rows for that source, and turns each emission into a section of cards. Tapping
 * a plan card waits for that plan's download through MapDownloaderService, then opens the
 * schematic viewer, or shows a toast on error. A group card navigates to the plan list of its
 * source and group name.
 */
package com.`is`.android.domain.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.Result
import com.calberio.feature.transport.R
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansFromNetworkUseCase
import com.calberio.feature.transport.networkplans.domain.MapDownloaderService
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.calberio.feature.transport.networkplans.domain.Plan
import com.calberio.feature.transport.networkplans.ui.NetworkPlansFragment
import com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanFragment
import com.calberio.homearoundme.widgets.ui.NetworkMapWidget
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The home widget of the network's plans: the rows of the plans screen's first page (the first source that the
 * network names in its layouts, else the network's own plans). A plan opens as the plans screen opens it (downloaded
 * once, then shown); a group opens its list of plans.
 */
class GetNetworkMapsUseCase : WidgetDataProvider, KoinComponent {

    /**
     * Resolved by Koin lazily, on first use rather than at construction.
     */
    private val appNetworkManager: AppNetworkManager by inject()
    private val getPlansBySource: GetPlansBySourceUseCase by inject()
    private val getPlansFromNetwork: GetPlansFromNetworkUseCase by inject()

    override val provides: HomePanelsV2
        get() = HomePanelsV2.NETWORK_MAPS

    override fun invoke(): Flow<Section?> {
        // Each tab name is compared with the Source enum names, ignoring case. The first name that
        // matches decides the source. For example, with names [a, b] where only b matches, b's
        // source is used; with no match, source is null.
        val source = appNetworkManager.network.layouts.networkMapsTabNames.firstNotNullOfOrNull { name ->
            PlanInfo.Source.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
        // When no tab name matches, the rows come from the network's own plans.
        val rows = if (source != null) getPlansBySource(source) else getPlansFromNetwork()
        return rows.map(::toSection)
    }

    /** A card a plan or group; no section without any (loading, no plan, an error). */
    internal fun toSection(rows: Result<List<NetworkPlan>>): Section? {
        // Anything but a Success gives an empty row list, so no cards are built.
        val cards = (rows as? Result.Success)?.data.orEmpty().mapNotNull { row ->
            when (row) {
                is NetworkPlan.PlanItem -> NetworkMapWidget(row.plan.label) { fragment -> openPlan(fragment, row.plan) }
                is NetworkPlan.GroupItem -> NetworkMapWidget(row.name) { fragment ->
                    fragment.findNavController().navigate(NetworkPlansFragment.newInstance(row.source, row.name))
                }
                // NoResult rows produce no card.
                NetworkPlan.NoResult -> null
            }
        }
        // With no cards the panel gets null instead of an empty section.
        return if (cards.isNotEmpty()) DataSection(cards, false) else null
    }

    private fun openPlan(fragment: NavigationFragment, plan: Plan) {
        val context = fragment.requireContext()
        // The coroutine is tied to the view lifecycle, so waiting for the download stops when the
        // fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The download starts inside onSubscription, once this collector is subscribed to the
            // shared flow, so an early result can't be missed. The first call skips events of
            // other plans and resumes on this plan's event.
            val download = MapDownloaderService.downloads
                .onSubscription { MapDownloaderService.start(context, plan) }
                .first { it.plan == plan }
            // On success, the downloaded file's path is passed to the viewer together with the
            // plan's label.
            when (val file = download.file) {
                is Result.Success -> fragment.findNavController().navigate(NetworkSchematicPlanFragment.newInstance(plan.label, file.data.path))
                is Result.Error -> Toast.makeText(context, R.string.network_plans_download_error, Toast.LENGTH_LONG).show()
            }
        }
    }
}
