package com.calberio.core.util.date

import android.content.res.Resources
import com.calberio.core.R

/**
 * Formats of durations shown to the user.
 */
object CoreFormatTools {

    /**
     * A waiting time of [duration] seconds: "now" under a minute, "12 min" under an hour, "1 h 05" beyond.
     */
    @JvmStatic
    fun formatDurationToDisplay(duration: Long, res: Resources): CharSequence {
        val minutes = duration / 60
        return when {
            minutes < 1 -> res.getString(R.string.duration_now)
            minutes < 60 -> res.getString(R.string.duration_minutes, minutes)
            else -> res.getString(R.string.duration_hours_minutes, minutes / 60, minutes % 60)
        }
    }

    @JvmStatic
    fun formatDurationToDisplay(duration: Int, res: Resources): CharSequence = formatDurationToDisplay(duration.toLong(), res)
}
