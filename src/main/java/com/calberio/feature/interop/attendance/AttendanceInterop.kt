package com.calberio.feature.interop.attendance

import android.widget.FrameLayout
import com.calberio.model.core.data.transport.Line
import com.ncapdevi.fragnav.NavigationFragment

/** Shows how crowded a line's departure is (the attendance feature, absent from this app: nothing provides it). */
interface AttendanceInterop {

    fun displayAttendance(
        fragment: NavigationFragment,
        attendanceLayout: FrameLayout,
        transportLine: Line,
        stopPointId: String,
        destination: String?,
        lineDirection: String?,
        stopPointName: String?,
        congestion: Int,
        fromScreen: AttendanceFromScreen,
        destinationDisplay: String?,
    )
}
