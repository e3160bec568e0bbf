/*
 * Holds the state of a route-planning screen: the current JourneyRequest in LiveData, display
 * texts derived from it, the visible itinerary tabs, the selected date, flextime and avoided
 * items. On creation it reads the saved request from the SavedStateHandle, computes the tabs,
 * applies any non-immediate date, then requests a journey for every tab. User edits go through
 * updateParams, which reissues the journey request for all tabs and the flextime request, and
 * stores the new request back in the handle. Each tab request rebuilds its parameters in
 * getFreshParams from trip preferences, SharedPreferences and avoided lines and stops. The boolean
 * carried by each tab's result is kept so that selecting a tab can decide whether to request it
 * again.
 */
package com.calberio.route.ui

import android.content.SharedPreferences
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.data.network.maximumTripFutureDate
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.route.flextime.Flextime
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.calberio.route.R
import com.calberio.route.data.journey.model.AvoidItem
import com.calberio.route.domain.GetAvoidItemsUseCase
import com.calberio.route.domain.GetAvoidLinesRequestUseCase
import com.calberio.route.domain.GetAvoidStopsRequestUseCase
import com.calberio.route.domain.GetJourneyFastestTimeUseCase
import com.calberio.route.domain.RemoveAvoidLineUseCase
import com.calberio.route.domain.RemoveAvoidStopUseCase
import com.calberio.route.domain.RequestJourneyUseCase
import com.calberio.route.domain.flextime.GetFlextimeJourney
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.sharedextensions.map
import com.`is`.android.sharedextensions.toString
import java.util.Date
import java.util.EnumMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RouteViewModel(
    val handle: SavedStateHandle,
    val tagManager: SDKTagManager,
    internal val getFlextimeJourney: GetFlextimeJourney,
    internal val res: Resources,
    private val prefs: SharedPreferences,
    internal val appNetworkManager: AppNetworkManager,
    private val tripPreferences: TripPreferences,
    private val requestJourney: RequestJourneyUseCase,
    internal val coroutineDispatcher: CoroutinesDispatcherProvider,
    private val getAvoidedLinesRequest: GetAvoidLinesRequestUseCase,
    private val getAvoidedStopsRequest: GetAvoidStopsRequestUseCase,
    private val getAvoidItems: GetAvoidItemsUseCase,
    internal val removeAvoidLine: RemoveAvoidLineUseCase,
    internal val removeAvoidStop: RemoveAvoidStopUseCase,
    internal val journeyFastestTime: GetJourneyFastestTimeUseCase,
) : ViewModel() {

    /**
     * Single source of truth for the request; every text below is mapped from it, so one postValue
     * refreshes all of them.
     */
    private val _journeyRequest = MutableLiveData<JourneyRequest?>()
    val journeyRequestLiveData: LiveData<JourneyRequest?> = _journeyRequest
    /**
     * Empty string when there is no request or origin, so the view never receives null.
     */
    val fromText = journeyRequestLiveData.map { it?.from?.poi.formatPoiText() ?: "" }

    val toText = journeyRequestLiveData.map { it?.to?.poi.formatPoiText() ?: "" }
    /**
     * Quantity 0 is passed when there is no via list, so the plural still resolves.
     */
    val viaTitle = journeyRequestLiveData.map {
        res.getQuantityString(
            R.plurals.route_via_step_label,
            it?.viaList?.size ?: 0
        )
    }
    /**
     * With two or more vias this is a summary string holding the count, for example 3 vias give
     * the multi-step text with 3; with one via it is that via's formatted text; with none it is
     * null.
     */
    val viaText = journeyRequestLiveData.map {
        val viaList = it?.viaList
        if (viaList != null && viaList.size > 1) {
            res.getString(R.string.route_via_multi_step_text, viaList.size)
        } else {
            it?.viaList?.firstOrNull()?.poi.formatPoiText()
        }
    }
    val viaDuration = journeyRequestLiveData.map(RouteViewModelViaDurationClosure)
    /**
     * Vias whose POI formats to null are dropped, so indexes here can differ from indexes in the
     * request's viaList.
     */
    val viaList = journeyRequestLiveData.map { journeyRequest ->
        journeyRequest?.viaList?.mapNotNull {
            (it.poi.formatPoiText())?.let { viaText ->
                Pair(viaText, it.duration)
            }
        } ?: emptyList()
    }

    private val _dateOptions = MutableLiveData<Event<List<BottomSheetMenuItem>>>()
    val dateOptions: LiveData<Event<List<BottomSheetMenuItem>>> = _dateOptions

    private val _showDateTimePicker = MutableLiveData<Event<DatePickerEvent>>()
    val showDateTimePicker: LiveData<Event<DatePickerEvent>> = _showDateTimePicker
    /**
     * Pair of the label resource id and the text shown next to it; starts as departure label with
     * the "now" text.
     */
    private val _selectedDate = MutableLiveData(
        R.string.route_toolbar_departure_date_label to
            res.getString(R.string.route_now)
    )
    private val _dateSelectedEvent = MutableLiveData<Event<Unit>>()
    val dateSelectedEvent = _dateSelectedEvent

    val selectedDate = _selectedDate

    internal val _displayTab = MutableLiveData<Pair<Boolean, List<RouteTabs.Itinerary>>>()
    val displayTab: LiveData<Pair<Boolean, List<RouteTabs.Itinerary>>> = _displayTab

    internal val _tabTime = MutableLiveData<Event<Pair<RouteTabs.Itinerary, String?>>>()
    val tabTime: LiveData<Event<Pair<RouteTabs.Itinerary, String?>>> = _tabTime
    /**
     * Per-tab time strings; EnumMap iterates in the enum's declaration order.
     */
    val tabTimes = EnumMap<RouteTabs.Itinerary, String>(RouteTabs.Itinerary::class.java)

    private val _errorButton = MutableLiveData<Event<Unit>>()
    val errorButton: LiveData<Event<Unit>> = _errorButton

    private val _showJourneyTimeUpdateButtons = MutableLiveData<EarlierLaterVisibility>()
    val showJourneyTimeUpdateButtons: LiveData<EarlierLaterVisibility> =
        _showJourneyTimeUpdateButtons

    internal val _flextimeContent = MutableLiveData<Flextime>()
    val flextimeContent: LiveData<Flextime> get() = _flextimeContent
    internal val _displayFlextime = MutableLiveData<Boolean>()
    val displayFlextime: LiveData<Boolean> get() = _displayFlextime

    private val _avoidItems = MutableLiveData<List<AvoidItem>>()
    val avoidItems: LiveData<List<AvoidItem>> get() = _avoidItems

    /**
     * Each of these option flags reads the network layout once, on first access, and keeps that
     * value for the life of the view model.
     */
    private val hasWalkDistanceOption by lazy {
        val walkDistanceOption = AppNetwork.Layouts.ItineraryOption.WALKDISTANCE
        appNetworkManager.network.layouts.itineraryOptions.contains(walkDistanceOption)
    }
    val hasViaOption by lazy {
        val viaOption = AppNetwork.Layouts.ItineraryOption.VIA
        appNetworkManager.network.layouts.itineraryOptions.contains(viaOption)
    }
    val hasViaWithDurationOption by lazy {
        val viaWithDurationOption = AppNetwork.Layouts.ItineraryOption.VIAWITHDURATION
        appNetworkManager.network.layouts.itineraryOptions.contains(viaWithDurationOption)
    }
    val hasMultiViaWithDurationOption by lazy {
        val viaWithDurationOption = AppNetwork.Layouts.ItineraryOption.MULTIVIAWITHDURATION
        appNetworkManager.network.layouts.itineraryOptions.contains(viaWithDurationOption)
    }

    /**
     * Boolean from each tab's last successful result, or false on error; written from io
     * coroutines and read in onTabSelected.
     */
    private val estimatedResultsForTabs = HashMap<RouteTabs.Itinerary, Boolean>()
    /**
     * Assigned only by updateTabsDisplayed; requestJourney iterates it, so it must have run first
     * or access throws.
     */
    internal lateinit var tabs: List<RouteTabs.Itinerary>

    // set by onTabSelected(), starts on the default transport tab
    internal var lastTab = RouteTabs.Itinerary.TRANSPORT

    /**
     * Both dates come from onJourneyDataLoaded and decide whether the later and earlier buttons
     * are shown.
     */
    private var leaveLaterDate: Date? = null
    private var arriveEarlierDate: Date? = null

    internal var lastFlextime: Flextime? = null

    /**
     * Set from outside and consumed once by refreshIfNeeded.
     */
    private var refreshFlag: Boolean = false
    private var avoidDisruptionFlag: Boolean = false

    init {
        updateAvoidedItems()
        // Tabs are computed before the first request in the same coroutine, which meets the
        // precondition on tabs.
        viewModelScope.launch(coroutineDispatcher.io) {
            updateTabsDisplayed()
            val routeDateImplementation: JourneyRequest? = handle["com.calberio.route.ui.RouteFragment.intent-param"]
            // A request for "now" needs no label change; any other date updates the toolbar and
            // schedules its own updateParams.
            if (routeDateImplementation != null && routeDateImplementation.dateTime != JourneyRequest.RouteDateType.Now) {
                onDateTimeSet(routeDateImplementation.dateTime)
            }
            requestJourney(routeDateImplementation)
        }
        // Runs in parallel with the coroutine above, using the handle value directly rather than
        // the LiveData.
        requestFlextime(handle["com.calberio.route.ui.RouteFragment.intent-param"])
    }

    private fun requestFlextime(params: JourneyRequest?) {
        viewModelScope.launch(coroutineDispatcher.io, block = RouteViewModelRequestFlextimeClosure(params, this))
    }

    internal fun tagFlextime() {
        tagManager.track(RouteViewModelTagFlextimeClosure)
    }

    /**
     * Excluded modes come from the first trip planner emission; a missing planner means nothing is
     * excluded.
     */
    private suspend fun updateTabsDisplayed() {
        val excludedTabs = getExcludedTabs(tripPreferences.tripPlanner.firstOrNull()?.excludedModes ?: emptyList())
        // Keeps the layout's tab order while removing every tab judged fully excluded.
        tabs = appNetworkManager.network.layouts.itinerary.toMutableList().minus(excludedTabs)
        withContext(coroutineDispatcher.main, RouteViewModelUpdateTabsDisplayedClosure2(this))
    }

    /**
     * postValue applies asynchronously on the main thread, so this can be called from the io
     * coroutine in init.
     */
    private fun requestJourney(params: JourneyRequest?) {
        _journeyRequest.postValue(params)
        // Only the tab last selected is requested with final results; every other tab asks for
        // estimated ones.
        for (tab in tabs) {
            requestJourneyForTab(tab, estimated = tab != lastTab)
        }
    }

    private fun requestJourneyForTab(tab: RouteTabs.Itinerary, estimated: Boolean = true) {
        viewModelScope.launch(coroutineDispatcher.io) {
            withContext(coroutineDispatcher.main, RouteViewModelRequestJourneyForTabClosure1x1(this@RouteViewModel, tab))
            // A null here means no request has been set yet; a warning is logged and an empty
            // request is sent instead.
            val params = getFreshParams(estimated) ?: run {
                Timber.w(IllegalStateException("WTF EMPTY PARAMS ???"))
                JourneyRequest()
            }
            val result = requestJourney.invoke(tab.name, params)
            // The stored flag is the Boolean carried by a success, and false for any error.
            val success = when (result) {
                is Result.Error -> false
                is Result.Success -> result.data
            }
            estimatedResultsForTabs[tab] = success
            viewModelScope.launch(
                coroutineDispatcher.io,
                block = RouteViewModelRequestJourneyForTabClosure1x2(this@RouteViewModel, tab, success)
            )
        }
    }

    /**
     * Joins name, address, city and postal code; for example name "Gare", address "1 rue X", city
     * "Lyon", postal code "69000" gives "Gare, 1 rue X - Lyon (69000)". The postal code is added
     * only when a city is present, and a null POI gives null.
     */
    private fun Poi?.formatPoiText(): String? {
        var result = this?.name
        val city = this?.city
        val postalCode = this?.postalCode
        val address = this?.address
        if (!address.isNullOrBlank()) result += ", $address"
        if (!city.isNullOrBlank()) {
            result += " - $city"
            if (!postalCode.isNullOrBlank()) {
                result += " ($postalCode)"
            }
        }
        return result
    }

    /**
     * Copies the current request and overwrites all preference-driven fields; route, vias and date
     * are kept from the current value, and null is returned when there is none.
     */
    internal suspend fun getFreshParams(
        estimatedResults: Boolean = true
    ): JourneyRequest? {
        val tripPlanner: TripPlanner = tripPreferences.tripPlanner.firstOrNull() ?: TripPlanner()
        val evictLines = getEvictLines()
        val evictStops = getEvictStops()
        val currentParams = journeyRequestLiveData.value ?: return null
        return currentParams.copy(
            bike = JourneyRequest.Bike(
                bikeProfileId = tripPlanner.bikeProfile.id.toString()
            ),
            wheelchairAccessible = tripPlanner.wheelchairAccessible,
            criterion = prefs.getString(
                "pref_criterion",
                res.getString(R.string.default_criterion)
            )!!,
            excludedModes = tripPlanner.excludedModes.mapNotNull { it.mode },
            excludedOperators = getExcludedOperators(),
            walk = JourneyRequest.Walk(
                walkProfileId = tripPlanner.walkProfile.id.toString(),
                walkDistance = if (hasWalkDistanceOption) {
                    // Walk distance is sent only when the network layout lists the walk-distance
                    // option; otherwise null is sent.
                    prefs.getInt(
                        "pref_walk_distance",
                        res.getInteger(R.integer.default_walk_duration)
                    )
                } else {
                    null
                }
            ),
            car = JourneyRequest.Car(
                avoidToll = prefs.getBoolean("pref_avoid_tolls", false)
            ),
            useSchoolTrip = prefs.getBoolean(
                "pref_use_school_trip",
                res.getBoolean(R.bool.pref_school_lines_general_value)
            ),
            evictLines = evictLines,
            avoidDisruption = false,
            evictStops = evictStops,
            estimatedResults = estimatedResults
        )
    }

    /**
     * Null is passed by onClickReload and refreshIfNeeded; updateSettings passes freshly built
     * parameters.
     */
    private fun resetJourneySettings(journeyRequest: JourneyRequest? = null) =
        viewModelScope.launch(block = RouteViewModelResetJourneySettingsClosure(journeyRequest, this))

    /**
     * Copies the use case result into a new mutable list, so later changes to that list do not
     * reach the request.
     */
    private suspend fun getEvictLines(): List<JourneyRequest.EvictLine> {
        val list = mutableListOf<JourneyRequest.EvictLine>()
        list.addAll(getAvoidedLinesRequest())
        return list
    }

    private suspend fun getEvictStops(): List<JourneyRequest.EvictStop> {
        val list = mutableListOf<JourneyRequest.EvictStop>()
        list.addAll(getAvoidedStopsRequest())
        return list
    }

    /**
     * Missing preference gives an empty list; order of the stored set is not preserved.
     */
    private fun getExcludedOperators(): List<String> {
        return prefs.getStringSet("pref_excluded_operators", null)?.toList() ?: emptyList()
    }

    /**
     * Null block or null current request both leave the parameters unchanged, but the requests are
     * still reissued with them.
     */
    internal fun updateParams(block: (JourneyRequest.() -> JourneyRequest)? = null) {
        val currentParams = journeyRequestLiveData.value
        val newParams = currentParams?.let { block?.invoke(it) ?: it }
        requestJourney(newParams)
        requestFlextime(newParams)
        // Persisting in the handle lets init restore the same request after process recreation.
        handle["com.calberio.route.ui.RouteFragment.intent-param"] = newParams
    }

    /**
     * A tab is excluded when every mode it has beyond the transport tab's modes is excluded.
     * Example: transport has WALK and BIKESHARINGSTATION, bike tab has BIKE and
     * BIKESHARINGSTATION; only BIKE is tested, so the bike tab goes when BIKE is excluded.
     */
    private fun getExcludedTabs(excludedModesList: List<Modes>): List<RouteTabs.Itinerary> {
        val excludedTabs = mutableListOf<RouteTabs.Itinerary>()
        // Networks with no per-tab mode list use the fixed per-tab rules instead.
        if (appNetworkManager.network.layouts.itineraryTabs.isEmpty()) {
            return getOldRetrocompatExcludedTabs(excludedModesList)
        }

        val multimodalTransportTabModes =
            appNetworkManager.network.layouts.itineraryTabs.firstOrNull { it.name == RouteTabs.Itinerary.TRANSPORT }?.modes
                ?: emptyList()
        appNetworkManager.network.layouts.itineraryTabs.forEach { tab ->
            val modesToTest = getTabModesWithoutMultimodalTransport(tab, multimodalTransportTabModes)
            // containsAll on an empty list is true, so a non-transport tab whose modes all belong
            // to the transport tab is always excluded.
            if (excludedModesList.containsAll(modesToTest))
                excludedTabs.add(tab.name)
        }
        return excludedTabs
    }

    /**
     * The transport tab is tested on all its own modes; any other tab only on modes the transport
     * tab lacks.
     */
    private fun getTabModesWithoutMultimodalTransport(
        itinerary: RouteTabs,
        transportModes: List<Modes>
    ): List<Modes> {
        val modesToTest = mutableListOf<Modes>()
        if (itinerary.name != RouteTabs.Itinerary.TRANSPORT) {
            itinerary.modes.forEach {
                if (!transportModes.contains(it))
                    modesToTest.add(it)
            }
        } else
            modesToTest.addAll(itinerary.modes)
        return modesToTest
    }

    /**
     * Each tab is matched to a fixed mode group; tabs without a rule are never excluded.
     */
    private fun getOldRetrocompatExcludedTabs(excludedModesList: List<Modes>): List<RouteTabs.Itinerary> {
        val excludedTabs = mutableListOf<RouteTabs.Itinerary>()
        appNetworkManager.network.layouts.itinerary.forEach { tab ->
            when (tab) {
                RouteTabs.Itinerary.TRANSPORT -> {
                    if (excludedModesList.containsAll(
                            appNetworkManager.network.modes.filter { Modes.isPT(it.mode) }
                        )
                    ) excludedTabs.add(tab)
                }

                RouteTabs.Itinerary.WALK -> if (excludedModesList.contains(Modes.WALK)) excludedTabs.add(
                    tab
                )

                // When the network offers none of the group's modes the group is empty,
                // containsAll is true and the tab is excluded.
                RouteTabs.Itinerary.BIKE -> if (excludedModesList.containsAll(bikeModes)) excludedTabs.add(
                    tab
                )

                RouteTabs.Itinerary.CAR -> if (excludedModesList.containsAll(carModes)) excludedTabs.add(
                    tab
                )

                RouteTabs.Itinerary.RIDESHARING -> if (excludedModesList.contains(Modes.RIDESHARING)) excludedTabs.add(
                    tab
                )

                RouteTabs.Itinerary.SCOOTER -> if (excludedModesList.containsAll(scooterModes)) excludedTabs.add(
                    tab
                )

                RouteTabs.Itinerary.VTC -> if (excludedModesList.contains(Modes.VTC)) excludedTabs.add(
                    tab
                )

                RouteTabs.Itinerary.RIDEHAILING -> if (excludedModesList.containsAll(rideHailingModes)) excludedTabs.add(
                    tab
                )

                RouteTabs.Itinerary.PRIVATETAXI -> if (excludedModesList.contains(Modes.PRIVATETAXI)) excludedTabs.add(
                    tab
                )

                else -> {}
            }

        }
        return excludedTabs
    }

    /**
     * Each of these mode groups is recomputed from the network on every access.
     */
    private val carModes: List<Modes>
        get() {
            return appNetworkManager.network.modes.filter {
                it == Modes.CAR || it == Modes.CARRENTAL || it == Modes.FREEFLOATINGCAR
            }
        }

    private val bikeModes: List<Modes>
        get() {
            return appNetworkManager.network.modes.filter {
                it == Modes.BIKE || it == Modes.BIKESHARINGSTATION || it == Modes.FREEFLOATINGKICKSCOOTER || it == Modes.KICKSCOOTER
            }
        }

    private val scooterModes: List<Modes>
        get() {
            return appNetworkManager.network.modes.filter {
                it == Modes.FREEFLOATINGSCOOTER || it == Modes.SCOOTER
            }
        }

    private val rideHailingModes: List<Modes>
        get() {
            return appNetworkManager.network.modes.filter {
                it == Modes.PRIVATETAXI || it == Modes.VTC
            }
        }

    /**
     * Resets settings with no explicit request, then tracks the reload.
     */
    fun onClickReload() {
        resetJourneySettings()
        tagManager.track(RouteViewModelOnClickReloadClosure)
    }

    private fun refreshWithoutDisruption() {
        updateParams(RouteViewModelRefreshWithoutDisruptionClosure)
    }

    /**
     * Takes the via index; all edit entry points below route through updateParams, so each edit
     * reissues every tab and flextime.
     */
    fun removeVia(index: Int) {
        updateParams(RouteViewModelRemoveViaClosure(index))
    }

    fun swapFromTo(view: View) {
        // Toggles between 0 and 180 degrees; any other rotation returns to 0.
        view.animate()
            .rotation(if (view.rotation == 0f) 180f else 0f)
            .setDuration(300L)
            .start()
        updateParams(RouteViewModelSwapFromToClosure)
    }

    fun updateFrom(newFrom: Poi) {
        updateParams(RouteViewModelUpdateFromClosure(newFrom))
    }

    fun addOrUpdateVia(viaIndex: Int, via: Poi) {
        updateParams(RouteViewModelAddOrUpdateViaClosure(viaIndex, via))
    }

    fun updateTo(newTo: Poi) {
        updateParams(RouteViewModelUpdateToClosure(newTo))
    }

    fun setViaDuration(viaIndex: Int, duration: Int?) {
        updateParams(RouteViewModelSetViaDurationClosure(viaIndex, duration))
    }

    /**
     * Rebuilds tabs first, since changed excluded modes can change them, then resets only when the
     * rebuilt request differs from the current one.
     */
    suspend fun updateSettings() {
        updateTabsDisplayed()
        val newParams = getFreshParams()
        if (newParams != journeyRequestLiveData.value) {
            resetJourneySettings(newParams)
        }
    }

    /**
     * The two picker items start the picker at the current time and cap it at the network's
     * maximum future trip date.
     */
    fun onClickDateOptions() {
        val maximumTripFutureDate = appNetworkManager.network.maximumTripFutureDate
        _dateOptions.value = Event(
            listOf(
                BottomSheetMenuItem(
                    textRes = R.string.leave_now,
                    textColorRes = R.color.black,
                    action = {
                        onDateTimeSet(JourneyRequest.RouteDateType.Now)
                    }
                ),
                BottomSheetMenuItem(
                    textRes = R.string.set_departure_time,
                    textColorRes = R.color.black,
                    action = {
                        _showDateTimePicker.value = Event(
                            DatePickerEvent(
                                JourneyRequest.RouteDateType.DepartureAt(Date()),
                                maximumTripFutureDate
                            )
                        )
                        tagDateChange(Events.RI_DEPARTURE.value)
                    }
                ),
                BottomSheetMenuItem(
                    textRes = R.string.set_arrival_time,
                    textColorRes = R.color.black,
                    action = {
                        _showDateTimePicker.value = Event(
                            DatePickerEvent(
                                JourneyRequest.RouteDateType.ArrivalBy(Date()),
                                maximumTripFutureDate
                            )
                        )
                        tagDateChange(Events.RI_ARRIVAL.value)
                    }
                )
            )
        )
    }

    private fun tagDateChange(type: String) {
        tagManager.track(RouteViewModelTagDateChangeClosure(type))
    }

    /**
     * Posts the label pair with postValue, so it can run on the io coroutine in init.
     */
    fun onDateTimeSet(routeDate: JourneyRequest.RouteDateType) {
        _selectedDate.postValue(
            when (routeDate) {
                is JourneyRequest.RouteDateType.DepartureAt -> R.string.route_toolbar_departure_date_label to routeDate.date.toString(
                    DISPLAY_DATE_FORMAT
                )

                is JourneyRequest.RouteDateType.ArrivalBy -> R.string.route_toolbar_arrival_date_label to routeDate.date.toString(
                    DISPLAY_DATE_FORMAT
                )

                is JourneyRequest.RouteDateType.Now -> R.string.route_toolbar_departure_date_label to res.getString(
                    R.string.route_now
                )
            }
        )
        _dateSelectedEvent.postValue(Event(Unit))

        // The request update runs on the main thread 200 ms after the label changes.
        viewModelScope.launch(coroutineDispatcher.main) {
            delay(200)
            updateParams(RouteViewModelOnDateTimeSetClosure1x1(routeDate))
        }
    }

    /**
     * First value drives the earlier button, second the later one; both stay hidden off the
     * transport tab or without a date.
     */
    private fun shouldShowChangeDatesActions(tab: RouteTabs.Itinerary) = EarlierLaterVisibility(
        tab.isOnTransportTab() && leaveLaterDate != null,
        tab.isOnTransportTab() && arriveEarlierDate != null
    )

    private fun RouteTabs.Itinerary.isOnTransportTab() = this == RouteTabs.Itinerary.TRANSPORT

    /**
     * A tab never requested yet has no entry, which is not false, so it is requested too.
     */
    fun onTabSelected(tab: RouteTabs.Itinerary) {
        lastTab = tab
        // Flextime shows only on the transport tab and only while a flextime result is kept.
        _displayFlextime.value = tab.isOnTransportTab() && lastFlextime != null
        _showJourneyTimeUpdateButtons.value = shouldShowChangeDatesActions(tab)

        tagManager.track(RouteViewModelOnTabSelectedClosure(tab))

        // request the tab again without estimation unless its last result was already final
        if (estimatedResultsForTabs[tab] != false) {
            requestJourneyForTab(tab, estimated = false)
        }
    }

    /**
     * postValue lets the result loader call this off the main thread; visibility is computed for
     * the last selected tab.
     */
    fun onJourneyDataLoaded(
        arriveEarlierDate: Date?,
        leaveLaterDate: Date?
    ) {
        this.leaveLaterDate = leaveLaterDate
        this.arriveEarlierDate = arriveEarlierDate

        _showJourneyTimeUpdateButtons.postValue(shouldShowChangeDatesActions(lastTab))
    }

    fun onErrorClick() {
        _errorButton.value = Event(Unit)
    }

    /**
     * Returns null and does nothing when no later date is known; otherwise hides both buttons
     * until new data arrives.
     */
    fun onGoLaterClick() = leaveLaterDate?.let {
        onDateTimeSet(JourneyRequest.RouteDateType.DepartureAt(it))
        _showJourneyTimeUpdateButtons.value = EarlierLaterVisibility(false, false)
        tagNextRi(Events.RI_DEPARTURE.value)
    }

    /**
     * Same as onGoLaterClick, using the arrival date.
     */
    fun onArriveEarlierClick() = arriveEarlierDate?.let {
        onDateTimeSet(JourneyRequest.RouteDateType.ArrivalBy(it))
        _showJourneyTimeUpdateButtons.value = EarlierLaterVisibility(false, false)
        tagNextRi(Events.RI_ARRIVAL.value)
    }

    private fun tagNextRi(type: String) {
        tagManager.track(RouteViewModelTagNextRiClosure(type))
    }

    /**
     * Only a success replaces the list; on failure the previous items stay displayed.
     */
    internal fun updateAvoidedItems() = viewModelScope.launch {
        getAvoidItems()
            .doOnSuccess {
                _avoidItems.value = it
            }
    }

    /**
     * Runs the request block first and the success block only after it succeeds.
     */
    fun onClickAvoidLine(id: String) {
        viewModelScope.task {
            request(block = RouteViewModelOnClickAvoidLineClosure1x1(this@RouteViewModel, id))
            success(block = RouteViewModelOnClickAvoidLineClosure1x2(this@RouteViewModel))
        }
    }

    fun onClickAvoidStop(id: String) {
        viewModelScope.task {
            request(block = RouteViewModelOnClickAvoidStopClosure1x1(this@RouteViewModel, id))
            success(block = RouteViewModelOnClickAvoidStopClosure1x2(this@RouteViewModel))
        }
    }

    fun setRefreshFlag(flag: Boolean) {
        refreshFlag = flag
    }

    fun setAvoidDisruptionFlag(flag: Boolean) {
        avoidDisruptionFlag = flag
    }

    /**
     * refreshFlag wins: when both are set, only the full reset runs and avoidDisruptionFlag stays
     * set for the next call.
     */
    fun refreshIfNeeded() {
        if (refreshFlag) {
            updateAvoidedItems()
            resetJourneySettings()
            refreshFlag = false
        } else if (avoidDisruptionFlag) {
            refreshWithoutDisruption()
            avoidDisruptionFlag = false
        }
    }

    /**
     * Missing request or via list counts as zero vias.
     */
    fun hasAtLeastOneVia(): Boolean {
        val size = journeyRequestLiveData.value?.viaList?.size ?: 0
        return size >= 1
    }

    fun hasMoreThanOneVia(): Boolean {
        val size = journeyRequestLiveData.value?.viaList?.size ?: 0
        return size > 1
    }

    fun getCurrentOriginPoi() = journeyRequestLiveData.value?.from?.poi

    fun getCurrentDestinationPoi() = journeyRequestLiveData.value?.to?.poi

    /**
     * Clearing lastFlextime keeps onTabSelected from showing flextime again.
     */
    fun flextimeHiddenByUser() {
        lastFlextime = null
        _displayFlextime.postValue(false)
    }

    /**
     * Keeps lastFlextime, so returning to the transport tab shows it again.
     */
    fun flextimeHidden() {
        _displayFlextime.postValue(false)
    }

    companion object {
        /**
         * SimpleDateFormat-style pattern: short weekday, day, short month, then hours and minutes
         * joined by a literal h, such as 14h30.
         */
        const val DISPLAY_DATE_FORMAT = "E d MMM HH'h'mm"
    }
}
