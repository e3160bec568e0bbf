/*
 * Builds the settings list once, at creation, from the stored trip planner: mode sections first,
 * each as a header followed by one switch per mode, then the wheelchair switch. A tap launches a
 * coroutine that saves the new planner on the IO dispatcher, raises a settings-changed event, then
 * flips that single item in the list.
 */
package com.calberio.route.ui.settings

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.data.SettingsJourneyModeOptions
import com.calberio.feature.interop.auth.ResetUserPasses
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.route.R
import com.calberio.route.domain.FetchJourneyOptionsUseCase
import com.calberio.route.domain.GetSettingsModesTripOptionsUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.sharedextensions.replace
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The journey settings: the modes that the journey search may use, by section, and the trip options. Each change is
 * saved in [TripPreferences] at once and told by [settingsChanged], after which the route searches again.
 * The transit passes ([fetchTransitPasses], [resetUserPasses]) are given only by a module that provides them.
 */
class JourneySettingsViewModel(
    private val settingsModesTripOptionsUseCase: GetSettingsModesTripOptionsUseCase,
    private val resources: Resources,
    private val dispatchers: CoroutinesDispatcherProvider,
    private val sharedPreferences: SharedPreferences,
    private val workManager: WorkManager,
    private val tokenRepository: TokenRepository,
    private val sdkTagManager: SDKTagManager,
    private val fetchJourneyOptionsUseCase: FetchJourneyOptionsUseCase,
    private val fetchTransitPasses: FetchTransitPasses?,
    private val resetUserPasses: ResetUserPasses?,
    private val layoutsRepository: LayoutsRepository,
    private val tripPreferences: TripPreferences,
) : ViewModel() {

    private val _items = MutableLiveData<List<SettingsItem>>()
    val items: LiveData<List<SettingsItem>> get() = _items

    /**
     * A new Event is created for each save, so each change is consumed once even if it is observed
     * again.
     */
    private val _settingsChanged = MutableLiveData<Event<Unit>>()
    val settingsChanged: LiveData<Event<Unit>> get() = _settingsChanged

    init {
        viewModelScope.launch {
            val tripPlanner = tripPlanner()
            // Only the section building runs on the IO dispatcher; the list is then set back on
            // viewModelScope's main dispatcher.
            val sections = withContext(dispatchers.io) { modeSections(tripPlanner.excludedModes) }
            // Header ids follow the section index (section-0, section-1), which keeps them
            // distinct from the mode and trip-option ids.
            _items.value = sections.flatMapIndexed { index, (label, options) ->
                listOf(SettingsItem.Header("section-$index", label)) + options.map(::modeItem)
            } + tripOptions(tripPlanner)
        }
    }

    /**
     * The modes by section: those of the layouts' journey options, else (none, or no answer) the network's modes,
     * public transport first.
     */
    internal suspend fun modeSections(excludedModes: List<Modes>): List<Pair<StringResource, List<SettingsJourneyModeOptions.ModeOption>>> {
        val options = try {
            // Asks only for the modes that are not excluded; for example, excluding BUS requests
            // every other mode.
            fetchJourneyOptionsUseCase(Modes.values().toSet() - excludedModes.toSet())
        } catch (e: Exception) {
            Timber.w(e)
            // Any failure is treated as having no options, so the code falls through to the
            // network's modes.
            emptyMap()
        }
        if (options.isNotEmpty()) return options.map { (label, modes) -> StringResource(label) to modes }
        val modes = settingsModesTripOptionsUseCase(excludedModes)
        // The sections keep this order, and a section without modes is dropped, so the result
        // holds zero, one or two sections.
        return listOf(
            StringResource(R.string.route_settings_public_transport) to modes.allowedForMetro,
            StringResource(R.string.route_settings_other_modes) to modes.allowedForCar,
        ).filter { it.second.isNotEmpty() }
    }

    /**
     * The id mode-NAME lets update find the switch again. The description is the operators' names
     * joined with commas, or null when there are no operators.
     */
    private fun modeItem(option: SettingsJourneyModeOptions.ModeOption) = SettingsItem.Switch(
        id = "mode-${option.mode.name}",
        modeIcon = option.mode,
        title = modeName(option.mode),
        checked = option.displayMode,
        description = option.operators.joinToString { it.name }.ifEmpty { null },
        onClick = { item, _ -> viewModelScope.launch { switchMode(option, item) } },
    )

    private fun tripOptions(tripPlanner: TripPlanner) = listOf(
        SettingsItem.Header("trip-options", StringResource(R.string.route_settings_trip_options)),
        SettingsItem.Switch(
            id = "wheelchair",
            title = resources.getString(R.string.route_settings_wheelchair),
            checked = tripPlanner.wheelchairAccessible,
            onClick = { item, _ ->
                viewModelScope.launch {
                    save { copy(wheelchairAccessible = !item.checked) }
                    update(item.copy(checked = !item.checked))
                }
            },
        ),
    )

    /** Switches [option]'s mode, and the modes reached through it, on or off for the journeys. */
    internal suspend fun switchMode(option: SettingsJourneyModeOptions.ModeOption, item: SettingsItem.Switch) {
        // The item holds the state from before the tap, so tapping a checked switch turns the mode
        // off.
        val enabled = !item.checked
        // Connected modes follow the main mode; for example, turning off a mode that has one
        // connection excludes both.
        val modes = listOf(option.mode) + option.connections
        save {
            // Enabling removes the modes from the exclusions; disabling adds them, and distinct
            // keeps a mode from appearing twice.
            copy(excludedModes = if (enabled) excludedModes - modes.toSet() else (excludedModes + modes).distinct())
        }
        sdkTagManager.track {
            mixpanel(Events.TRIP_OPTIONS.value) { extras(Events.MODE.value to option.mode.mode) }
        }
        // The item flips only after the save succeeds, so a failing save leaves the switch
        // unchanged.
        update(item.copy(checked = enabled))
    }

    /**
     * When no planner is stored, or the flow is empty, a default TripPlanner is used.
     */
    private suspend fun tripPlanner() = tripPreferences.tripPlanner.firstOrNull() ?: TripPlanner()

    private suspend fun save(change: TripPlanner.() -> TripPlanner) {
        // Reads the stored planner again just before writing, so each change applies to the latest
        // saved values and not to those loaded at creation.
        withContext(dispatchers.io) { tripPreferences.updateTripPlanner(tripPlanner().change()) }
        // Set after the write has finished, so anything reacting to the event reads the new
        // settings.
        _settingsChanged.value = Event(Unit)
    }

    private fun update(item: SettingsItem) {
        // Items are matched by id; before the first load the list is still null and stays null.
        _items.value = _items.value?.replace(item) { it.id == item.id }
    }

    /**
     * Only four modes have a translated name; any other mode shows its raw mode string.
     */
    private fun modeName(mode: Modes): String = when (mode) {
        Modes.BUS -> resources.getString(R.string.route_settings_mode_bus)
        Modes.TRAMWAY -> resources.getString(R.string.route_settings_mode_tramway)
        Modes.METRO -> resources.getString(R.string.route_settings_mode_metro)
        Modes.BIKESHARINGSTATION -> resources.getString(R.string.route_settings_mode_bikesharing)
        else -> mode.mode
    }
}
