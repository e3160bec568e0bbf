/*
 * Lists the next departures for the line and stop held in the activity-scoped
 * SharedSchedulesViewModel. It observes the view model's departures, turns each direction into a
 * title row followed by its times, then asks the view model to load.
 */
package com.`is`.android.views.schedules.journeytimetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.Result
import com.`is`.android.R
import com.`is`.android.views.schedules.ScheduleRowsAdapter
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The next departures of the chosen line at the chosen stop, by direction. */
class JourneyTimetableTabFragment : NavigationFragment() {

    companion object {
        /**
         * Uses 24-hour hours and minutes: a departure whose time part is 07:05:30 shows as 07:05.
         */
        private val TIME = DateTimeFormatter.ofPattern("HH:mm")

        fun newInstance() = JourneyTimetableTabFragment()
    }

    private val sharedViewModel by sharedViewModel<SharedSchedulesViewModel>()
    /**
     * Rows carry Unit and the click does nothing, so departure times are not clickable.
     */
    private val adapter = ScheduleRowsAdapter<Unit> {}

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = sharedViewModel.stopPoint?.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A direction with no schedules still yields its title row, so the no-departure row
        // appears only when the list of directions is empty. An error shows the same row.
        sharedViewModel.scheduleDirections.observe(viewLifecycleOwner) { result ->
            adapter.rows = when (result) {
                is Result.Success -> result.data.flatMap { direction ->
                    listOf(ScheduleRowsAdapter.Row.Section(getString(R.string.schedules_direction, direction.display ?: direction.direction))) +
                        direction.schedules.map { ScheduleRowsAdapter.Row.Item(LocalDateTime.parse(it.dateTime).format(TIME), Unit) }
                }.ifEmpty { listOf(ScheduleRowsAdapter.Row.Section(getString(R.string.schedules_no_departure))) }
                is Result.Error -> listOf(ScheduleRowsAdapter.Row.Section(getString(R.string.schedules_no_departure)))
            }
        }
        // Returns without loading when line or stopPoint is null. Otherwise the observer
        // registered above receives the result.
        sharedViewModel.loadNextDepartures()
    }
}
