package com.calberio.route.ui.result

import android.content.res.Resources
import com.calberio.route.R
import java.util.Locale

/** The formats of the result cards. */
object ResultDatabindingAdapters {

    /** [distance] meters: "350 m" under a kilometer, "1.2 km" beyond. */
    @JvmStatic
    fun formatDistance(res: Resources, distance: Int): String =
        if (distance < 1000) res.getString(R.string.distance_m, distance.toString())
        else res.getString(R.string.distance_km, String.format(Locale.getDefault(), "%.1f", distance / 1000.0))

    /** [seconds] as minutes: "8 min" under an hour, "1 h 05" beyond. */
    @JvmStatic
    fun formatDurationToDisplay(res: Resources, seconds: Int): String {
        val minutes = seconds / 60
        return if (minutes < 60) "$minutes ${res.getString(R.string.suffix_unit_minutes)}"
        else String.format(Locale.getDefault(), "%d %s %02d", minutes / 60, res.getString(R.string.suffix_unit_hour), minutes % 60)
    }
}
