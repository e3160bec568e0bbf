/*
 * Handles a tap on a favourite schedule card. It looks up the full line among the repository's
 * lines by the favourite's line id and stores it in the activity-scoped SharedSchedulesViewModel.
 * It then navigates to the next screen. That screen reads the line, and the stop point, from the
 * shared view model, so both must be set before navigate is called.
 */
package com.`is`.android.domain.home

import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.getOrNull
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.maps.model.LatLng
import com.`is`.android.data.line.model.LineStop
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.journeytimetable.JourneyTimetableTabFragment
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A tap on a favourite schedule: the timetable of its line at its stop point when it has next departures,
 * else the stops of its line.
 */
internal class GetFavoriteSchedulesUseCaseInvokeItemsClosure1x1x1(
    private val useCase: GetFavoriteSchedulesUseCase,
    private val schedule: IFavoriteSchedule<Any>,
    private val nextSchedule: List<ScheduleDirection>?,
) : (NavigationFragment) -> Unit {

    override fun invoke(fragment: NavigationFragment) {
        fragment.lifecycleScope.launch {
            // Nothing happens when the lines can't be had or when none has the favourite's line
            // id.
            val line = useCase.scheduleRepository.getLines().getOrNull()?.firstOrNull { it.id == schedule.line.id } ?: return@launch
            // The view model is scoped to the activity, so the fragment opened next gets this same
            // instance.
            val shared = fragment.requireActivity().getViewModel<SharedSchedulesViewModel>()
            shared.line = line
            val stopPoint = schedule.stopPoint
            // A null list of next departures and an empty list both lead to the line's stops
            // rather than the timetable.
            if (stopPoint != null && !nextSchedule.isNullOrEmpty()) {
                shared.stopPoint = LineStop.Stop(stopPoint.id, stopPoint.name, LatLng(stopPoint.lat, stopPoint.lon))
                fragment.findNavController().navigate(JourneyTimetableTabFragment.newInstance())
            } else {
                fragment.findNavController().navigate(LineDetailTabFragment.newInstance())
            }
        }
    }
}
