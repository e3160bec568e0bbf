package com.calberio.feature.interop.attendance

/**
 * The screen from which the attendance (crowding) of a line is shown.
 */
enum class AttendanceFromScreen {
    AROUND_ME,
}
