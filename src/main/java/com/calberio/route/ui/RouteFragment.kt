/*
 * Runs the journey search screen: clicks go to RouteViewModel, and registerUI mirrors the view
 * model's LiveData into the views. Places come back from the search screen as fragment results
 * under SEARCH_ORIGIN and SEARCH_DESTINATION. searchedVia, set by openSearch, decides whether an
 * origin result fills the departure or a via. Selecting a tab swaps a ResultFragment for that
 * itinerary into the results container and tells the view model, whose lastTab and tabTimes shape
 * the next rebuild of the tab bar.
 */
package com.calberio.route.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.ROUTE_JOURNEY_REQUEST_ARGUMENT
import com.calberio.core.util.features.Search
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.place.Poi
import com.calberio.route.R
import com.calberio.route.data.journey.model.AvoidItem
import com.calberio.route.databinding.RouteFragmentBinding
import com.calberio.route.ui.multivia.MultiViaItem
import com.calberio.route.ui.multivia.multiViaAdapter
import com.calberio.route.ui.result.ResultFragment
import com.calberio.route.ui.settings.JourneySettingsFragment
import com.calberio.route.ui.via.ViaFragment
import com.calberio.search.data.place.model.SearchItem
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.ncapdevi.fragnav.ToolbarOptions
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * The journey search: its departure and arrival, its date, and its results by tab (public transport, walk, bike...),
 * each tab showing its fastest time. Opened with a [JourneyRequest] argument, or none for an empty search.
 */
class RouteFragment : CoreFragment<RouteFragmentBinding, RouteViewModel>() {

    /**
     * Created lazily by Koin with requireArguments() as its saved state, so it sees the arguments
     * as they stand when first read, including a request added in onCreate.
     */
    override val viewModel: RouteViewModel by stateViewModel(state = { requireArguments() })

    private val locationClient: FusedLocationClient by inject()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.menu_item_itinerary))

    /** The via that the place search was opened for, if any: the search hands its place back as an origin. */
    private var searchedVia: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the key is missing, an empty JourneyRequest is put in before super.onCreate. Other
        // arguments are kept, and with no arguments at all a new Bundle is created.
        if (arguments?.containsKey(ROUTE_JOURNEY_REQUEST_ARGUMENT) != true) {
            arguments = (arguments ?: Bundle()).apply { putParcelable(ROUTE_JOURNEY_REQUEST_ARGUMENT, JourneyRequest()) }
        }
        super.onCreate(savedInstanceState)
        // the place search hands back the place chosen for one end of the journey (a via's comes as an origin)
        parentFragmentManager.setFragmentResultListener(SEARCH_ORIGIN, this) { _, result ->
            result.getParcelable<Poi>(SEARCH_POI)?.let { poi -> searchedVia?.let { viewModel.addOrUpdateVia(it, poi) } ?: viewModel.updateFrom(poi) }
        }
        // Destination results never touch a via; a result with no Poi is ignored.
        parentFragmentManager.setFragmentResultListener(SEARCH_DESTINATION, this) { _, result -> result.getParcelable<Poi>(SEARCH_POI)?.let { viewModel.updateTo(it) } }
        // opened with an arrival and no departure: the journey departs from the user's position, where the device knows it
        if (savedInstanceState == null) lifecycleScope.launch {
            // Suspends until the request LiveData holds a non-null value; the coroutine is bound
            // to the fragment's lifecycle scope.
            val request = viewModel.journeyRequestLiveData.asFlow().first { it != null }
            // Example: from is null and to is set, so the last known position, if the device has
            // one, becomes the departure labelled with R.string.mypos; otherwise nothing changes.
            if (request?.from == null && request?.to != null) locationClient.getLastKnownPosition()?.let {
                viewModel.updateFrom(SearchItem.UserPosition(it, getString(R.string.mypos)).toPoi())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RouteFragmentBinding.inflate(inflater, container, false)
        with(binding) {
            from.setOnClickListener { openSearch(Search.SearchMode.ORIGIN) }
            to.setOnClickListener { openSearch(Search.SearchMode.DESTINATION) }
            swap.setOnClickListener { viewModel.swapFromTo(it) }
            // The single via row works on index 0 only, for the search here and for the duration
            // and removal below.
            via.setOnClickListener { openSearch(Search.SearchMode.VIA, 0) }
            viaDuration.setOnClickListener { openViaDuration() }
            viaRemove.setOnClickListener { viewModel.removeVia(0) }
            vias.layoutManager = LinearLayoutManager(context)
            // The departure row opens the origin search, and a via row opens the duration for its
            // index. The add row searches a via at an index equal to the current count, e.g. with
            // two vias the new one gets index 2.
            vias.adapter = multiViaAdapter(
                onViaItemClick = { step -> if (step.isFirstItem) openSearch(Search.SearchMode.ORIGIN) else openViaDuration(step.index) },
                onRemoveViaItemClick = { step -> viewModel.removeVia(step.index) },
                onAddViaItemClick = { openSearch(Search.SearchMode.VIA, viewModel.journeyRequestLiveData.value?.viaList?.size ?: 0) },
            )
            date.setOnClickListener { viewModel.onClickDateOptions() }
            settings.setOnClickListener { openSettings() }
            leaveLater.setOnClickListener { viewModel.onGoLaterClick() }
            arriveEarlier.setOnClickListener { viewModel.onArriveEarlierClick() }
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // The tag is the RouteTabs.Itinerary set in setTabs; reselection does nothing.
                override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.tag as RouteTabs.Itinerary)
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
        return binding.root
    }

    override fun RouteViewModel.registerUI() {
        fromText.observe(viewLifecycleOwner) { binding.from.text = it }
        toText.observe(viewLifecycleOwner) { binding.to.text = it }
        journeyRequestLiveData.observe(viewLifecycleOwner) { request ->
            binding.results.isVisible = request?.from != null && request.to != null
            val hasVia = request?.viaList.orEmpty().isNotEmpty()
            // One via UI at a time: the list when the multi-via-with-duration option is on,
            // otherwise the single row when either via option is. Duration and remove buttons need
            // a via.
            binding.viaRow.isVisible = (hasViaOption || hasViaWithDurationOption) && !hasMultiViaWithDurationOption
            binding.vias.isVisible = hasMultiViaWithDurationOption
            binding.viaDuration.isVisible = hasVia && hasViaWithDurationOption
            binding.viaRemove.isVisible = hasVia
        }
        viaText.observe(viewLifecycleOwner) { binding.via.text = it }
        // Rebuilt whole on each change: the departure row with index -1, one row per via carrying
        // its position, then the add row. For example, two vias give four rows.
        viaList.observe(viewLifecycleOwner) { vias ->
            @Suppress("UNCHECKED_CAST")
            (binding.vias.adapter as AsyncListDifferDelegationAdapter<MultiViaItem>).items =
                listOf(MultiViaItem.Step(fromText.value, -1, isFirstItem = true)) +
                    vias.mapIndexed { index, (name, _) -> MultiViaItem.Step(name, index, isFirstItem = false) } +
                    MultiViaItem.AddStep
        }
        viaDuration.observe(viewLifecycleOwner) { minutes ->
            binding.viaDuration.text = minutes?.let { getString(R.string.route_via_duration, it) } ?: getString(R.string.route_via_no_duration)
        }
        selectedDate.observe(viewLifecycleOwner) { (label, value) -> binding.date.text = getString(label, value) }
        displayTab.observe(viewLifecycleOwner) { (visible, itineraries) -> setTabs(visible, itineraries) }
        tabTime.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (itinerary, time) -> setTabTime(itinerary, time) }
        }
        showJourneyTimeUpdateButtons.observe(viewLifecycleOwner) {
            binding.leaveLater.isVisible = it.leaveLater
            binding.arriveEarlier.isVisible = it.arriveEarlier
        }
        dateOptions.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { BottomSheetMenu.show(requireActivity(), it) }
        }
        avoidItems.observe(viewLifecycleOwner) { items -> setAvoidedItems(items) }
        showDateTimePicker.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { pickDateTime(it, RouteFragmentRegisterUIClosure9x1(this@RouteFragment, it)) }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshIfNeeded()
    }

    /**
     * Rebuilds the bar from scratch, each tab labelled with its time cached in tabTimes. The tab
     * equal to lastTab is added as selected, which fires onTabSelected and so showTab.
     */
    private fun setTabs(visible: Boolean, itineraries: List<RouteTabs.Itinerary>) = with(binding.tabs) {
        isVisible = visible
        removeAllTabs()
        itineraries.forEach { itinerary ->
            addTab(newTab().setTag(itinerary).setText(tabLabel(itinerary, viewModel.tabTimes[itinerary])), itinerary == viewModel.lastTab)
        }
        // A hidden bar cannot be tapped, so the first itinerary is shown directly; with an empty
        // list nothing is shown.
        if (!visible) itineraries.firstOrNull()?.let { showTab(it) }
    }

    /** The avoided lines and stops, each removed by a tap. */
    private fun setAvoidedItems(items: List<AvoidItem>) = with(binding.avoidedItems) {
        isVisible = items.isNotEmpty()
        removeAllViews()
        items.forEach { item ->
            addView(TextView(context).apply {
                text = getString(R.string.route_avoided_item, item.name)
                minHeight = resources.getDimensionPixelSize(R.dimen.route_avoided_item_height)
                gravity = Gravity.CENTER_VERTICAL
                setOnClickListener {
                    when (item) {
                        is AvoidItem.Line -> viewModel.onClickAvoidLine(item.id)
                        is AvoidItem.Stop -> viewModel.onClickAvoidStop(item.id)
                    }
                }
            })
        }
    }

    /**
     * Finds the tab tagged with this itinerary and relabels it; if the bar holds no such tab, the
     * time is not shown.
     */
    private fun setTabTime(itinerary: RouteTabs.Itinerary, time: String?) = with(binding.tabs) {
        (0 until tabCount).mapNotNull { getTabAt(it) }.firstOrNull { it.tag == itinerary }?.text = tabLabel(itinerary, time)
    }

    private fun tabLabel(itinerary: RouteTabs.Itinerary, time: String?): String {
        // The name is picked by the itinerary's ordinal, so R.array.route_tab_names has to list
        // names in the enum's order; e.g. ordinal 2 takes the third entry.
        val name = resources.getStringArray(R.array.route_tab_names)[itinerary.ordinal]
        return if (time == null) name else "$name\n$time"
    }

    private fun showTab(itinerary: RouteTabs.Itinerary) {
        // A new ResultFragment is made only when the tab changes or the container is empty, so the
        // reselection after a rebuild keeps the current list. commitNow puts it in place before
        // the view model hears of the selection.
        if (viewModel.lastTab != itinerary || childFragmentManager.findFragmentById(R.id.results) == null) {
            childFragmentManager.beginTransaction().replace(R.id.results, ResultFragment.newInstance(itinerary)).commitNow()
        }
        viewModel.onTabSelected(itinerary)
    }

    /**
     * Opens the place search for one end of the journey, or for the via at [via]; the search, told the journey's ends, hands
     * its place to [RouteViewModel.updateFrom]/[RouteViewModel.updateTo], or to [RouteViewModel.addOrUpdateVia].
     */
    private fun openSearch(mode: Search.SearchMode, via: Int? = null) {
        // Read by the SEARCH_ORIGIN listener to route the place to that via; null for a departure
        // or arrival search.
        searchedVia = via
        // A ReflectiveOperationException from the navigation is passed to Timber.w, and the search
        // then does not open.
        try {
            findNavController().navigateToFeatureFragment(
                SEARCH_FRAGMENT,
                bundleOf(
                    "intent-search-mode" to mode.name,
                    "intent-origin-poi" to viewModel.getCurrentOriginPoi(),
                    "intent-destination-poi" to viewModel.getCurrentDestinationPoi(),
                ),
            )
        } catch (e: ReflectiveOperationException) {
            Timber.w(e)
        }
    }

    /** Opens the journey settings; each change of them plans the journeys again ([RouteViewModel.updateSettings]). */
    private fun openSettings() {
        findNavController().navigate(JourneySettingsFragment::class, JourneySettingsFragment.SETTINGS_CHANGED) { listener ->
            listener.onResult { lifecycleScope.launch { viewModel.updateSettings() } }
        }
    }

    /** Opens the stay at the via at [index]; the via screen hands it to [RouteViewModel.setViaDuration]. */
    private fun openViaDuration(index: Int = 0) {
        findNavController().navigate(ViaFragment(), bundleOf(ViaFragment.INTENT_VIA_INDEX to index))
    }

    private fun pickDateTime(event: DatePickerEvent, onPicked: (Calendar) -> Unit) {
        // Starts at the event's date, whose type has to be Timed or the cast throws. The date
        // dialog then opens the time dialog, and only its answer reaches onPicked.
        val calendar = Calendar.getInstance().apply { time = (event.type as JourneyRequest.RouteDateType.Timed).date }
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(requireContext(), { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                onPicked(calendar)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            event.maxDate?.let { datePicker.maxDate = it.time }
            // The earliest selectable moment is one second before now, so past days cannot be
            // picked; with no maxDate there is no upper bound.
            datePicker.minDate = System.currentTimeMillis() - 1000
        }.show()
    }

    private companion object {
        const val SEARCH_FRAGMENT = "com.calberio.search.ui.SearchActivity"
        /**
         * Request keys of the place results this fragment listens for; SEARCH_POI holds the Poi in
         * each result bundle.
         */
        const val SEARCH_ORIGIN = "intent-search-origin"
        const val SEARCH_DESTINATION = "intent-search-destination"
        const val SEARCH_POI = "intent-search-poi"
    }
}
