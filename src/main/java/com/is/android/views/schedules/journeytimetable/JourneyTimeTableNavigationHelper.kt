/*
 * Opens the journey timetable screen from several entry points. Each launchFragment overload first
 * writes the line, and in one overload also the stop point and direction list, into the activity's
 * SharedSchedulesViewModel. It then navigates to a JourneyTimetableTabFragment built from its own
 * arguments. The shared state is always assigned before the navigate call.
 */
package com.`is`.android.views.schedules.journeytimetable

import com.calberio.instantbase.model.line.Line
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.instantbase.model.stop.StopPoint
import com.`is`.android.Contents
import com.`is`.android.domain.schedules.nextdepartures.NextDepartures
import com.`is`.android.favorites.domain.getFavoriteType
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.SharedSchedulesViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

object JourneyTimeTableNavigationHelper {

    fun launchFragment(activity: MainCalbeRio, nextDepartures: NextDepartures?) {
        // A null nextDepartures returns without changing the view model or navigating.
        if(nextDepartures == null) return
        // The line is fetched by the departures' lineid. No stop point or directions are passed,
        // so those view model fields are cleared.
        val line = Contents.get().lineManager.getLineById(nextDepartures.lineid)
        populateViewModel(activity, line)
        activity.navController.navigate(JourneyTimetableTabFragment.newInstance(nextDepartures))
    }

    /**
     * From the line, only schedulesearchmode goes into the fragment arguments, and a null line
     * gives a null mode. The arguments are passed by position, so their order must match
     * newInstance.
     */
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line?,
        stopAreaId: String?,
        directToStopAreaId: String?,
        stopAreaName: String?,
        toStopAreaName: String? = null,
        stopAreaLat: Double? = null,
        stopAreaLon: Double? = null,
        destDisplay: String? = null,
        stopPointId: String? = null,
        stopPointName: String? = null,
        direction: String? = null,
        departureWait: Int = 0
    ) {
        populateViewModel(activity, line)
        val scheduleSearchMode = line?.schedulesearchmode
        activity.navController.navigate(
            JourneyTimetableTabFragment.newInstance(
                stopAreaId,
                directToStopAreaId,
                stopAreaName,
                stopAreaLat,
                stopAreaLon,
                toStopAreaName,
                destDisplay,
                stopPointId,
                stopPointName,
                direction,
                scheduleSearchMode,
                departureWait
            )
        )
    }
    /**
     * This overload takes the coordinates before directToStopAreaId, unlike the one above. It
     * forwards no search mode, direction or wait.
     */
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line?,
        stopAreaId: String?,
        stopAreaLat: Double? = null,
        stopAreaLon: Double? = null,
        directToStopAreaId: String?,
        stopAreaName: String?,
        toStopAreaName: String? = null
    ) {
        populateViewModel(activity, line)
        activity.navController.navigate(
            JourneyTimetableTabFragment.newInstance(
                stopAreaId,
                stopAreaLat,
                stopAreaLon,
                directToStopAreaId,
                stopAreaName,
                toStopAreaName
            )
        )
    }

    /**
     * This is the only overload that stores a stop point and direction list. The !! throws if
     * getFavoriteType returns null.
     */
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line,
        stopPoint: StopPoint,
        scheduleDirectionList: List<ScheduleDirection>,
        currentScheduleDirectionPosition: Int,
    ) {
        populateViewModel(activity, line, stopPoint, scheduleDirectionList, currentScheduleDirectionPosition)
        activity.navController.navigate(
            JourneyTimetableTabFragment.newInstance(
                line.getFavoriteType()!!,
                line.schedulesearchmode
            )
        )
    }

    /**
     * Every field is overwritten on each call, so parameters left at their null defaults erase
     * what an earlier launch stored.
     */
    private fun populateViewModel(
        activity: MainCalbeRio,
        line: Line? = null,
        stopPoint: StopPoint? = null,
        scheduleDirectionList: List<ScheduleDirection>? = null,
        scheduleDirectionsPosition: Int? = null
    ) {
        val vm = activity.getViewModel<SharedSchedulesViewModel>()

        vm.line = line
        vm.stopPoint = stopPoint
        vm.scheduleDirections = scheduleDirectionList
        // A missing position becomes index 0.
        vm.scheduleDirectionsPosition = scheduleDirectionsPosition ?: 0

        // The list, even when null, goes to setData only after all fields are assigned.
        vm.setData(scheduleDirectionList)

    }
}
