package com.calberio.sdk.tools.date

import java.util.Calendar
import java.util.Date

/**
 * Date computations.
 */
object ISDateTools {

    /** The date [days] days after [date] (before it when negative), at the same time of day. */
    @JvmStatic
    fun addDays(date: Date, days: Int): Date =
        Calendar.getInstance().apply {
            time = date
            add(Calendar.DAY_OF_YEAR, days)
        }.time
}
