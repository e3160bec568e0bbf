/*
 * Declares overloaded ways to open a next-departures screen from a FragmentActivity. The first
 * overload needs only the activity plus optional stop data. Every other overload also takes a
 * NavController and a Line. They differ in how the stop is identified: either as a StopPoint, or
 * as a stop-area id, name and nullable coordinates.
 */
package com.calberio.feature.interop.instantbase

import androidx.fragment.app.FragmentActivity

import com.calberio.instantbase.model.line.Line
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.instantbase.model.stop.StopPoint
import com.calberio.maps.model.LatLng
import com.ncapdevi.fragnav.NavController

interface INextDeparturesNavigationHelper {
    /**
     * Launch the next departures bottom fragment
     *
     * @param activity host activity
     * @param stopPoint stop point parameter
     * @param stopAreaId stopAreaId parameter
     * @param fromQrCode fromQrCode parameter
     */
    fun launchFragment(
        activity: FragmentActivity,
        stopPoint: StopPoint? = null,
        stopAreaId: String? = null,
        fromQrCode: Boolean? = null
    )

    /**
     * Direction and the walkFrom/walkTo points default to null, so callers may omit them.
     */
    fun launchFragment(
        activity: FragmentActivity,
        navController: NavController,
        line: Line,
        stopPoint: StopPoint,
        direction: String? = null,
        walkFrom: LatLng? = null,
        walkTo: LatLng? = null
    )

    /**
     * Takes the full schedule-direction list and the index of the current entry; it has no
     * defaults.
     */
    fun launchFragment(
        activity: FragmentActivity,
        navController: NavController,
        line: Line,
        stopPoint: StopPoint,
        scheduleDirectionList: List<ScheduleDirection>,
        currentScheduleDirectionPosition: Int
    )

    /**
     * The destination stop area and walk points are optional, and the stop-area coordinates may be
     * null.
     */
    fun launchFragment(
        activity: FragmentActivity,
        navController: NavController,
        line: Line,
        stopAreaId: String,
        stopAreaName: String,
        stopAreaLat: Double?,
        stopAreaLon: Double?,
        toStopAreaId: String? = null,
        toStopAreaName: String? = null,
        walkFrom: LatLng? = null,
        walkTo: LatLng? = null
    )

    /**
     * A call with exactly these seven arguments also fits the overload above, but Kotlin picks
     * this one because it needs no default values.
     */
    fun launchFragment(
        activity: FragmentActivity,
        navController: NavController,
        line: Line,
        stopAreaId: String,
        stopAreaName: String,
        stopAreaLat: Double?,
        stopAreaLon: Double?
    )
}
