/*
 * Builds the home screen's widget panels. It loads a card layout, groups the injected data
 * providers by the panel type they serve, and turns each panel in the layout into a flow of
 * sections. It then launches one collector per flow, and each collector hands every emission,
 * along with the layout, panel type and full type order, to a handler on this view model.
 * fetchData runs once at construction and may be called again. Each call clears widgets, cancels
 * every collector from the previous call and starts new ones. Three lookup methods map a
 * HomePanelsV2 value to a header, a placeholder or an action, returning null where a panel has
 * none.
 */
package com.calberio.homearoundme.ui.widgets

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.Feature
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.homearoundme.R
import com.calberio.homearoundme.domain.home.GetHomeSettingsCardsUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.feature.homearoundme.Header
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.ncapdevi.fragnav.NavigationFragment
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Providers are grouped by their provides value, so several providers may serve one panel; those
 * are merged into a single flow.
 */
class HomeWidgetsViewModel(
    context: Context,
    val sdkTagManager: SDKTagManager,
    private val getHomeCard: GetHomeSettingsCardsUseCase,
    private val widgetDataProviders: List<WidgetDataProvider>,
) : ViewModel() {

    /**
     * Ordered header-and-sections pairs exposed to the UI; it holds an empty list until an update
     * arrives.
     */
    val sections: MutableStateFlow<List<Pair<Header?, List<Section>>>> =
        MutableStateFlow(emptyList())

    /**
     * Sections kept per panel type. EnumMap iterates keys in enum declaration order, not layout
     * order. fetchData clears it first and later drops keys for panels absent from the new layout.
     */
    internal val widgets = EnumMap<HomePanelsV2, List<Section>>(HomePanelsV2::class.java)

    /**
     * Holds the collectors started by the latest fetchData, so the next call can cancel them
     * before launching replacements.
     */
    private val collectorJobs = mutableListOf<Job>()

    /**
     * Evaluated once, on first read inside fetchData, and then reused; it decides whether the
     * configuration panel is appended.
     */
    private val hasCardsSettings by lazy(HomeWidgetsViewModelHasCardsSettingsClosure2(context))

    init {
        // Starting the load here means the first layout is requested as soon as the view model
        // exists.
        fetchData()
    }

    /**
     * The returned Job completes once the collectors are launched, not when their flows finish,
     * because launchIn starts them directly in viewModelScope rather than as children of this job.
     */
    fun fetchData(): Job =
        viewModelScope.launch {
            widgets.clear()
            val layout = getHomeCard()
            // Live types come first, then every default type, including hidden ones. Example: live
            // [A] and defaults [B hidden, C] give [A, B, C].
            val layoutTypes = layout.live.map { it.type } + layout.defaults.map { it.type }
            // groupBy keeps registration order inside each list and never yields an empty list;
            // the log line runs once per provider.
            val providers = widgetDataProviders.groupBy {
                Timber.d("[${it.provides}] Widget provider : $it")
                it.provides
            }

            // Display order is live panels, then shown defaults, then configuration. Configuration
            // uses only the first provider of its type, and a missing one leads only to a debug
            // log. Panels with no provider are skipped by getWidgetProviderData returning null.
            val sections = mutableListOf<Pair<HomePanelsV2, Flow<List<Section>>>>()

            // Live pages
            sections.addAll(layout.live.mapNotNull { getWidgetProviderData(it.type, providers) })

            // Default pages
            sections.addAll(layout.defaults.filter { it.showed }
                .mapNotNull { getWidgetProviderData(it.type, providers) })

            // Add Card settings section
            if (hasCardsSettings) {
                // Insert configuration panel
                providers[HomePanelsV2.CONFIGURATION]?.firstOrNull()
                    ?.invoke()
                    ?.let { sectionData ->
                        sections.add(
                            HomePanelsV2.CONFIGURATION to HomeWidgetsViewModelFetchDataClosure1x1(sectionData)
                        )
                    }
                    ?: Timber.d("Should have configuration Panel but it's not found in data providers")
            }

            // Remove unused elements if de-activated
            widgets.keys
                .filter { key -> sections.none { it.first == key } }
                .forEach { raw -> widgets.remove(raw) }

            // Cancelling before relaunching stops flows from the previous layout from writing into
            // widgets or sections alongside the new ones.
            collectorJobs.forEach { it.cancel() }
            collectorJobs.clear()
            // catch receives exceptions from the provider flow and from the onEach handler, so a
            // failing panel ends its own collector instead of cancelling viewModelScope.
            sections.forEach { (section, flow) ->
                // the providers work on IO; the widgets and sections are updated on the main thread, one at a time
                collectorJobs += flow.flowOn(Dispatchers.IO)
                    .onEach(HomeWidgetsViewModelFetchDataClosure1x8x1(layout, this@HomeWidgetsViewModel, section, layoutTypes))
                    .catch(HomeWidgetsViewModelFetchDataClosure1x8x2())
                    .launchIn(viewModelScope)
            }
        }

    /**
     * Returns an optional drawable id and a title for a panel's header; null means no header, as
     * for TOD_TRIPS, ACTIVE_RIDESHARING_TRIPS and CONFIGURATION. The when has no else branch, so
     * adding a HomePanelsV2 value breaks compilation until it is handled here.
     */
    internal fun getSectionIconAndTitle(item: HomePanelsV2): Pair<Int?, StringResource>? {
        return when (item) {
            HomePanelsV2.ONGOING_TRIPS -> null to StringResource(R.string.home_bottom_sheet_header_ongoing_trip)
            HomePanelsV2.INCOMING_TRIPS -> null to StringResource(R.string.home_bottom_sheet_header_incoming_trip)
            HomePanelsV2.FAVOURITE_PLACES -> null to StringResource(R.string.home_bottom_sheet_header_favorite_places)
            HomePanelsV2.FAVOURITE_BIKESHARINGSTATION -> null to StringResource(R.string.home_bottom_sheet_header_favorite_stations)
            HomePanelsV2.SAVED_ROADMAPS -> null to StringResource(R.string.home_bottom_sheet_header_favorite_journeys)
            // Only SAVED_ROADMAPS_V2 and RECENT_ROADMAP carry an icon; SAVED_ROADMAPS shares the
            // V2 title without one.
            HomePanelsV2.SAVED_ROADMAPS_V2 -> R.drawable.ic_add_fav_on to StringResource(R.string.home_bottom_sheet_header_favorite_journeys)
            HomePanelsV2.RECENT_ROADMAP -> R.drawable.ic_history_clock to StringResource(R.string.home_bottom_sheet_header_recent_journeys)
            HomePanelsV2.FAVOURITE_SCHEDULES -> null to StringResource(R.string.home_transit_section_schedules)
            HomePanelsV2.FAVOURITE_STOPS -> null to StringResource(R.string.home_bottom_sheet_header_favorite_stops)
            HomePanelsV2.FAVOURITE_LINES -> null to StringResource(R.string.home_bottom_sheet_header_favorite_lines)
            HomePanelsV2.TOD_TRIPS -> null
            HomePanelsV2.ETICKET_IN_USE -> null to StringResource(R.string.home_bottom_eticket_title)
            HomePanelsV2.PROPOSED_RIDESHARING_TRIPS -> null to StringResource(R.string.home_widget_proposed_ridesharing_trips)
            HomePanelsV2.ACTIVE_RIDESHARING_TRIPS -> null
            HomePanelsV2.NETWORK_MAPS -> null to StringResource(R.string.home_bottom_sheet_header_network_plans)
            HomePanelsV2.NEWS_FEED -> null to StringResource(R.string.home_widget_news_feed)
            HomePanelsV2.CONFIGURATION -> null
        }
    }

    /**
     * Empty-state art and text exist only for bike-sharing stations, both saved-roadmap versions,
     * favourite stops and favourite lines; every other panel returns null.
     */
    internal fun getPlaceholderSectionIconAndTitle(item: HomePanelsV2): Pair<Int?, StringResource>? {
        return when (item) {
            HomePanelsV2.ONGOING_TRIPS,
            HomePanelsV2.INCOMING_TRIPS,
            HomePanelsV2.FAVOURITE_PLACES,
            HomePanelsV2.RECENT_ROADMAP,
            HomePanelsV2.FAVOURITE_SCHEDULES,
            HomePanelsV2.TOD_TRIPS,
            HomePanelsV2.ETICKET_IN_USE,
            HomePanelsV2.PROPOSED_RIDESHARING_TRIPS,
            HomePanelsV2.ACTIVE_RIDESHARING_TRIPS,
            HomePanelsV2.NETWORK_MAPS,
            HomePanelsV2.CONFIGURATION,
            HomePanelsV2.NEWS_FEED -> null

            HomePanelsV2.FAVOURITE_BIKESHARINGSTATION -> R.drawable.ic_home_widget_bike_sharing_station_placeholder to
                StringResource(R.string.home_bottom_sheet_placeholder_favorite_stations)

            HomePanelsV2.SAVED_ROADMAPS,
            HomePanelsV2.SAVED_ROADMAPS_V2 -> R.drawable.ic_home_widget_saved_roadmap_placeholder to
                StringResource(R.string.home_bottom_sheet_placeholder_favorite_roadmap)

            HomePanelsV2.FAVOURITE_STOPS -> R.drawable.ic_home_widget_favorite_stops_placeholer to
                StringResource(R.string.home_bottom_sheet_placeholder_favorite_stops)

            HomePanelsV2.FAVOURITE_LINES -> R.drawable.ic_home_widget_favorite_lines_placeholer to
                StringResource(R.string.home_bottom_sheet_placeholder_favorite_lines)
        }
    }

    /**
     * Returns a button label and a callback that takes the hosting NavigationFragment, or null
     * when the panel has no action. Both saved-roadmap versions use the search label, and the
     * other four actions use the add label.
     */
    internal fun getActionSectionIconAndTitle(item: HomePanelsV2): Pair<StringResource, (fragment: NavigationFragment) -> Unit>? {
        return when (item) {
            HomePanelsV2.ONGOING_TRIPS,
            HomePanelsV2.INCOMING_TRIPS,
            HomePanelsV2.RECENT_ROADMAP,
            HomePanelsV2.FAVOURITE_SCHEDULES,
            HomePanelsV2.TOD_TRIPS,
            HomePanelsV2.ETICKET_IN_USE,
            HomePanelsV2.PROPOSED_RIDESHARING_TRIPS,
            HomePanelsV2.ACTIVE_RIDESHARING_TRIPS,
            HomePanelsV2.NETWORK_MAPS,
            HomePanelsV2.CONFIGURATION,
            HomePanelsV2.NEWS_FEED -> null

            HomePanelsV2.FAVOURITE_PLACES -> StringResource(R.string.add) to HomeWidgetsViewModelGetActionSectionIconAndTitleClosure4
            HomePanelsV2.FAVOURITE_BIKESHARINGSTATION -> StringResource(R.string.add) to HomeWidgetsViewModelGetActionSectionIconAndTitleClosure
            HomePanelsV2.SAVED_ROADMAPS,
            HomePanelsV2.SAVED_ROADMAPS_V2 -> StringResource(R.string.action_search) to HomeWidgetsViewModelGetActionSectionIconAndTitleClosure5

            // Tracking always runs. If homeListener is null, nothing is launched afterwards.
            HomePanelsV2.FAVOURITE_STOPS -> StringResource(R.string.add) to { _: NavigationFragment ->
                sdkTagManager.track(HomeWidgetsViewModelGetActionSectionIconAndTitleClosure2x1)
                Feature.HomeAroundMe.homeListener?.launchAroundMe()
            }

            HomePanelsV2.FAVOURITE_LINES -> StringResource(R.string.add) to { navigationFragment: NavigationFragment ->
                sdkTagManager.track(HomeWidgetsViewModelGetActionSectionIconAndTitleClosure3x1)
                // The destination is given as a fully qualified class name string, so renaming or
                // moving that fragment class is not caught at compile time.
                navigationFragment.findNavController().navigateToFeatureFragment("com.calberio.feature.schedules.lines.ui.ModeLinePagerFragment")
            }
        }
    }

    /**
     * Each provider is invoked here to obtain its flow, once per getWidgetProviderData call, so
     * every fetchData call requests fresh flows. The result is null when no provider serves the
     * type.
     */
    private fun getWidgetProviderData(
        providerType: HomePanelsV2,
        dataProviders: Map<HomePanelsV2, List<WidgetDataProvider>>,
    ): Pair<HomePanelsV2, Flow<List<Section>>>? {
        val providersOfType = dataProviders[providerType]
        if (providersOfType == null) {
            Timber.d("Widget : $providerType not found in data providers")
            return null
        }
        when {
            // With several providers, each flow becomes one vararg element in provider
            // registration order; for example, two FAVOURITE_STOPS providers yield two inputs
            // merged into one flow for that panel.
            providersOfType.size > 1 -> return providerType to instantCombine(*providersOfType
                .map { it() }
                .toTypedArray()
            )

            // A single provider's flow is wrapped so that it has the same Flow<List<Section>> type
            // as the merged case.
            providersOfType.size == 1 -> return providerType to
                HomeWidgetsViewModelClosure2(providersOfType.first()())
        }
        return null
    }

    // Merges the given flows into a single flow of lists
    private inline fun <reified T : Any> instantCombine(vararg flows: Flow<T?>): Flow<List<T>> =
        channelFlow(HomeWidgetsViewModelInstantCombineClosure(flows))
}
