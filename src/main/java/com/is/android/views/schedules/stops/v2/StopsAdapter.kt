/*
 * Backs the stop list with a delegated schedule adapter and swaps what it shows as a search runs.
 * The full list set by setStopsAdapterItems is kept apart from the shown items. StopsFilter
 * results come back through setFilteredData, which chooses between the empty-search view, the full
 * list, the filtered list and the no-results view. Section names are the uppercased first letter
 * of a stop area's name.
 */
package com.`is`.android.views.schedules.stops.v2

import android.text.TextUtils
import android.widget.Filter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.views.schedules.base.IScheduleAdapterItem
import com.`is`.android.views.schedules.base.ScheduleAdapterItem
import com.`is`.android.views.schedules.base.ScheduleDelegationAdapter
import com.`is`.android.views.schedules.lines.v2.LinesAdapterItem
import java.util.Locale
import kotlin.reflect.KClass

class StopsAdapter<T : IScheduleAdapterItem>(adapterDelegatesManager: AdapterDelegatesManager<List<T>>,
                                             private val stopsView: IStopsView)
    : ScheduleDelegationAdapter<T>(adapterDelegatesManager) {

    override fun getFilter(): Filter = stopsFilter
    private val stopsFilter : StopsFilter = StopsFilter(this)

    /**
     * Full unfiltered list; setFilteredData puts it back on screen when the filter text is
     * cleared.
     */
    private var stopsAdapterItems: List<T> = ArrayList()

    fun setStopsAdapterItems(items: List<T>) {
        this.stopsAdapterItems = items
        setItems(items)
    }

    fun getStops(): List<T> = stopsAdapterItems

    /**
     * With empty filter text and remote stop areas, the empty-search view is shown. With empty
     * text otherwise, the full list returns, or the current items stay if no full list was ever
     * set. With text, an empty result shows the no-results view.
     */
    fun setFilteredData(stopAreas: List<T>) {
        this.setFilteredItems(stopAreas)
        if (TextUtils.isEmpty(getFilterText()) && NetworkIds.isRemoteStopAreas()) {
            stopsView.showEmptySearch()
            } else if (TextUtils.isEmpty(getFilterText())) {
                if (stopsAdapterItems.isEmpty() && items.isNotEmpty()) { setItems(items)}
                else setItems(stopsAdapterItems)
                } else {
                    if (filteredItems.isNullOrEmpty()) stopsView.showEmptySearchResults()
                        else setItems(filteredItems)
            }
    }

    fun getItem(position: Int): IScheduleAdapterItem? {
        // Returns null for any position outside 0..size-1, for example position 3 with 3 items,
        // and when items is null.
        val size = items?.size ?: 0
        return if ((position >= 0) && (position <= size - 1)) items?.get(position)
        else null
    }

    override fun getSectionName(position: Int): String {
        val item = getItem(position)
        return when (item) {
            is StopsAdapterItem -> {
                val stopArea = item.stopArea
                return if (stopArea != null) stopArea.name[0].toString().toUpperCase(Locale.getDefault())
                else ""
            }
            else -> ""
        }
    }

    /**
     * Builds a new list from the items currently shown, not from stopsAdapterItems, keeping those
     * whose type equals itemType.
     */
    fun itemsSrc(itemType: Int) : List<T> {
        val mList = mutableListOf<T>()
        items.forEach {item ->
            // the filtered class is fixed to StopsAdapterItem
            val itemClass: KClass<*> = StopsAdapterItem::class
            when(itemClass) {
                LinesAdapterItem::class -> {
                    if (item is LinesAdapterItem) {
                        if (item.type == itemType) mList.add(item as T)
                    }
                }
                StopsAdapterItem::class -> {
                    if (item is StopsAdapterItem) {
                        if (item.type == itemType) mList.add(item as T)
                    }
                }
                ScheduleAdapterItem::class -> {
                    if (item is ScheduleAdapterItem) {
                        if (item.type == itemType) mList.add(item as T)
                    }
                }
            }
        }

        return mList
    }
}
