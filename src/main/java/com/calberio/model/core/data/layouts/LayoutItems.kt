/*
 * Holds screen layout settings as immutable data classes. Every property of the top-level
 * container has a default, so an instance can be built with only the sections it needs. The nested
 * types describe home widgets, flextime day time ranges, and schedule tabs with their groups.
 */
package com.calberio.model.core.data.layouts

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.ktulu.schedules.model.Mode
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import java.util.Date

data class LayoutItems(
    val homePanels:
        List<HomePanels> = emptyList(),
    val homeWidgets: HomeWidgets = HomeWidgets(emptyList(), emptyList()),
    val proximityFilters: List<ProximityFilters> = emptyList(),
    val routeSettings: List<Modes> = emptyList(),
    val routeTabs: List<RouteTabs> = emptyList(),
    val schedulesTabs: List<SchedulesTab> = emptyList(),
    val rocket: RocketItem = RocketItem(null, emptyList(), null),
    val lastUpdate: String? = null,
    val itineraryOptions: List<AppNetwork.Layouts.ItineraryOption> = emptyList(),
    val appShortcuts: Option<List<AppNetwork.Layouts.AppShortcut>> = none()
) {
    /**
     * The outer default builds this with two empty lists, since neither property has a default of
     * its own.
     */
    data class HomeWidgets(
        val live: List<Live>,
        val defaults: List<Default>
    ) {
        data class Live(
            val type: HomePanelsV2
        )
        /**
         * Only showed has a default (true); every caller must pass the other four flags.
         */
        data class Default(
            val type: HomePanelsV2,
            val showed: Boolean = true,
            val withPlaceHolder: Boolean,
            val withButton: Boolean,
            val required: Boolean,
            val activeByDefault: Boolean
        )
    }

    data class FlextimeDate(
        val day: String,
        val times: List<Times>
    ) {
        data class Times(
            val startDate: Date,
            val endDate: Date
        )
    }
    /**
     * modes and groups are nullable, so a tab can leave them absent rather than empty.
     */
    data class SchedulesTab(
        val name: String,
        val modes: List<Mode>?,
        val groups: List<Group>?
    ) {
        data class Group(
            val id: Int,
            val header: String,
            val groupedBy: GroupedBy,
            val showedItems: Int,
            val isOpened: Boolean = false
        )

        /**
         * Each grouping is a subclass, so an exhaustive when over GroupedBy must handle
         * CommercialMode, whose mode list defaults to empty.
         */
        sealed class GroupedBy {
            data class CommercialMode(
                val commercialModes: List<String> = emptyList()
            ) : GroupedBy()
        }
    }
}
