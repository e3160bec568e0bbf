/*
 * Builds the list of home-screen cards shown in a settings bottom sheet, lets the user reorder and
 * toggle them, and saves each change. Loading happens once, at construction. Card defaults become
 * enabled and disabled rows, with a divider between the two groups, and the result is published
 * through items. Reordering and toggling both read the current value of items, so they do nothing
 * until loading has produced one. Every change is handed to the update use case on the IO
 * dispatcher.
 */
package com.calberio.homearoundme.ui.home.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.settings.SettingsHomeItem
import com.calberio.homearoundme.domain.home.GetHomeSettingsCardsUseCase
import com.calberio.homearoundme.domain.home.UpdateHomeSettingsCardUseCase
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import java.util.Collections
import kotlinx.coroutines.launch

/**
 * getHomeCard is used only during init, so it is a plain constructor parameter and not a stored
 * property.
 */
class BottomSheetSettingsViewModel(
    getHomeCard: GetHomeSettingsCardsUseCase,
    private val updateHomeCard: UpdateHomeSettingsCardUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val sdkTagManager: SDKTagManager,
) : ViewModel() {

    /**
     * Layout kept by the loader and by onItemClicked: enabled rows first, then a single divider
     * only when at least one disabled row exists, then the disabled rows.
     */
    private val _items: MutableLiveData<List<SettingsHomeItem>> = MutableLiveData()

    val items: LiveData<List<SettingsHomeItem>>
        get() = _items

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which is why _items.value can be
            // assigned directly below instead of through postValue.
            val resource = getHomeCard()
            // Each default card becomes a row labelled by a string resource. A type mapped to null
            // gets no row, so ACTIVE_RIDESHARING_TRIPS and CONFIGURATION never appear in the
            // sheet.
            val defaultList = resource.defaults.mapNotNull {
                val stringRes = when (it.type) {
                    HomePanelsV2.NEWS_FEED -> R.string.home_widget_news_feed
                    HomePanelsV2.ONGOING_TRIPS -> R.string.home_booking_ongoing_title
                    HomePanelsV2.INCOMING_TRIPS -> R.string.home_booking_incoming_title
                    HomePanelsV2.FAVOURITE_PLACES -> R.string.home_bottom_sheet_header_favorite_places
                    HomePanelsV2.FAVOURITE_BIKESHARINGSTATION -> R.string.home_bottom_sheet_header_favorite_stations
                    HomePanelsV2.SAVED_ROADMAPS -> R.string.home_bottom_sheet_header_favorite_journeys
                    HomePanelsV2.SAVED_ROADMAPS_V2 -> R.string.home_bottom_sheet_header_favorite_journeys
                    HomePanelsV2.RECENT_ROADMAP -> R.string.home_bottom_sheet_header_favorite_journeys
                    HomePanelsV2.FAVOURITE_SCHEDULES -> R.string.home_transit_section_schedules
                    HomePanelsV2.FAVOURITE_STOPS -> R.string.home_bottom_sheet_header_favorite_stops
                    HomePanelsV2.FAVOURITE_LINES -> R.string.home_bottom_sheet_header_favorite_lines
                    HomePanelsV2.TOD_TRIPS -> R.string.home_widget_tod_trips_title
                    HomePanelsV2.PROPOSED_RIDESHARING_TRIPS -> R.string.home_widget_proposed_ridesharing_trips
                    HomePanelsV2.ACTIVE_RIDESHARING_TRIPS -> null
                    HomePanelsV2.CONFIGURATION -> null
                    HomePanelsV2.ETICKET_IN_USE -> R.string.home_bottom_eticket_title
                    HomePanelsV2.NETWORK_MAPS -> R.string.home_bottom_sheet_header_network_plans
                } ?: return@mapNotNull null

                // A shown card becomes an enabled row whose third argument is the inverse of
                // required. A hidden card becomes a disabled row.
                if (it.showed) {
                    SettingsHomeItem.Enabled(
                        it.type.name,
                        StringResource(stringRes),
                        !it.required
                    )
                } else {
                    SettingsHomeItem.Disabled(it.type.name, StringResource(stringRes))
                }
            }

            val enabledElements = defaultList.filterIsInstance<SettingsHomeItem.Enabled>()
            val disabledElements = defaultList.filterIsInstance<SettingsHomeItem.Disabled>()
            // For example, two shown cards and one hidden card give [E, E, Divider, D]. With
            // nothing hidden, the divider is left out.
            _items.value = if (disabledElements.isNotEmpty()) {
                enabledElements + SettingsHomeItem.Divider() + disabledElements
            } else {
                enabledElements
            }
        }
    }

    /**
     * Swaps two positions of the current list in place and saves the new order. The LiveData value
     * is not reassigned, so observers receive no new emission. Both positions must be valid
     * indexes, otherwise Collections.swap throws IndexOutOfBoundsException.
     */
    fun swapEnabledItems(itemPos: Int, targetPos: Int) {
        _items.value?.let {
            Collections.swap(it, itemPos, targetPos)
            // Persistence runs off the main thread on the IO dispatcher.
            viewModelScope.launch(dispatcher.io) {
                updateHomeCard(it)
            }
        }
    }

    /**
     * Moves the clicked row between the enabled and disabled groups and records an analytics event
     * with the row's title resolved through context. It then publishes and saves the new list.
     * Clicking the divider changes nothing but still republishes and saves.
     */
    fun onItemClicked(item: SettingsHomeItem, context: Context) {
        items.value?.let {
            // Works on a copy, so the published list is replaced rather than mutated and observers
            // get a fresh value.
            val list = it.toMutableList()
            when (item) {
                is SettingsHomeItem.Enabled -> {
                    // The toggle is tagged with the visible title under the "choice" key and sent
                    // to both mixpanel and batch.
                    sdkTagManager.track {
                        tags = listOf(BaseTag("choice", item.title.getString(context).toString()))
                        mixpanel(Events.HOME_SHUTTER_DISABLE_WIDGETS)
                        batch(Events.HOME_SHUTTER_DISABLE_WIDGETS)
                    }
                    list.removeAt(list.indexOf(item))

                    // Example: [E1, E2] with E1 clicked becomes [E2], gains a divider, and ends as
                    // [E2, Divider, D1]. The new disabled row is appended after the divider.
                    val divider = list.firstOrNull { it is SettingsHomeItem.Divider }
                    if (divider == null) {
                        list.add(SettingsHomeItem.Divider())
                    }
                    list.add(SettingsHomeItem.Disabled(item.id, item.title))
                }
                is SettingsHomeItem.Disabled -> {
                    sdkTagManager.track {
                        tags = listOf(BaseTag("choice", item.title.getString(context).toString()))
                        mixpanel(Events.HOME_SHUTTER_ENABLE_WIDGETS)
                        batch(Events.HOME_SHUTTER_ENABLE_WIDGETS)
                    }
                    list.removeAt(list.indexOf(item))

                    val divider = list.firstOrNull { it is SettingsHomeItem.Divider }
                    // The re-enabled row takes the divider's position, which places it after the
                    // last enabled row.
                    val index = divider?.let { list.indexOf(it) } ?: items.value?.size ?: 0

                    list.add(index, SettingsHomeItem.Enabled(item.id, item.title))
                    // Once no disabled row is left, the divider is dropped. For example, [E1,
                    // Divider, D1] with D1 clicked becomes [E1, E(D1), Divider] and then [E1,
                    // E(D1)].
                    val disabled = list.firstOrNull { it is SettingsHomeItem.Disabled }
                    if (disabled == null) {
                        list.firstOrNull { it is SettingsHomeItem.Divider }?.let { divider ->
                            list.removeAt(list.indexOf(divider))
                        }
                    }
                }
                is SettingsHomeItem.Divider -> {
                    // do nothing
                }
            }
            // Assigning the copy notifies observers before the save starts.
            _items.value = list
            viewModelScope.launch(dispatcher.io) {
                updateHomeCard(list)
            }
        }
    }
}
