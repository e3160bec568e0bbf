package com.calberio.core.util

import android.content.Context
import com.calberio.core.R
import java.util.Locale

/**
 * Formats of distances and durations shown to the user.
 */
object FormatTools {

    /**
     * A distance of [distance] metres: "350 m" under a kilometre, "1.2 km" beyond;
     * [rounded] rounds the metres to the ten.
     */
    @JvmStatic
    fun formatDistance(context: Context, distance: Int, rounded: Boolean): String =
        if (distance < 1000) {
            val meters = if (rounded) ((distance + 5) / 10) * 10 else distance
            context.getString(R.string.distance_m, meters.toString())
        } else {
            context.getString(R.string.distance_km, String.format(Locale.getDefault(), "%.1f", distance / 1000.0))
        }

    /**
     * A duration of [seconds] in minutes: "25" under an hour, "1[hourSuffix]05" beyond.
     */
    @JvmStatic
    fun formatMinutes(seconds: Long, hourSuffix: String): String {
        val minutes = seconds / 60
        return if (minutes < 60) minutes.toString()
        else String.format(Locale.getDefault(), "%d%s%02d", minutes / 60, hourSuffix, minutes % 60)
    }
}
