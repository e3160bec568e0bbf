package com.`is`.android.sharedextensions

import java.util.Calendar

/**
 * The [Calendar] fields that [add] and [set] can change on a date.
 */
enum class CalendarType(val calendarField: Int) {
    MILLISECOND(Calendar.MILLISECOND),
    SECOND(Calendar.SECOND),
    MINUTE(Calendar.MINUTE),
    HOUR_OF_DAY(Calendar.HOUR_OF_DAY),
    DATE(Calendar.DATE),
    MONTH(Calendar.MONTH)
}
