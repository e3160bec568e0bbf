/*
 * Turns the journey flow for one mode into a tab label showing the quickest journey's total time.
 * A success result pools journeys from every group, takes the smallest total time and formats it
 * from seconds, while errors and empty results become a dash.
 */
package com.calberio.route.domain

import android.content.res.Resources

import com.calberio.core.utilities.result.Result
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class GetJourneyFastestTimeUseCase(
    private val repository: JourneyRepository
) {

    operator fun invoke(
        mode: String,
        res: Resources,
        displayEstimated: Boolean
    ): Flow<String> {
        return repository.getJourney(mode = mode)
            .mapNotNull { result ->
                when (result) {
                    // mapNotNull drops null results, so the flow emits nothing for them rather
                    // than a dash.
                    null -> null
                    is Result.Success -> {
                        result
                            .data
                            .groups
                            .flatMap {
                                // Journeys from all groups are pooled before taking the minimum;
                                // if there are none, the chain yields null and the elvis falls
                                // back to a dash.
                                it.results.journeys
                            }
                            .minByOrNull { journey -> journey.totalTime }
                            ?.totalTime
                            ?.let { totalTime ->
                                formatTimeTab(
                                    res = res,
                                    timeInSec = totalTime,
                                    shortenHours = !res.getBoolean(R.bool.display_full_time_route_tab),
                                    displayEstimated = displayEstimated
                                )
                            } ?: "-"
                    }
                    is Result.Error -> {
                        "-"
                    }
                }
            }
    }

    fun formatTimeTab(
        res: Resources,
        timeInSec: Int,
        shortenHours: Boolean,
        displayEstimated: Boolean
    ): String {
        fun displayShortenTime(
            hours: Int,
            shortenHours: Boolean,
            abbreviationHours: String
        ): String? {
            // Returns null when hours are zero or shortening is off, so the caller falls back to
            // the full form.
            return if (hours > 0 && shortenHours) {
                "> $hours $abbreviationHours"
            } else null
        }

        fun displayFullTime(
            hours: Int,
            mins: Int,
            abbreviationHours: String,
            abbreviationMinutes: String
        ): String {
            // Minutes are zero-padded after the hour suffix, and anything under one minute,
            // including zero seconds, shows "< 1" plus the minute suffix.
            return if (hours > 0) {
                "$hours$abbreviationHours${if (hours > 0 && mins < 10) "0" else ""}$mins"
            } else if (mins > 0) {
                "$mins $abbreviationMinutes"
            } else "< 1 $abbreviationMinutes"
        }

        fun displayEstimatedTime(
            displayEstimated: Boolean
        ): String {
            return if (displayEstimated) "~" else ""
        }

        val abbreviationHours = res.getString(R.string.suffix_unit_hour)
        val abbreviationMinutes = res.getString(R.string.suffix_unit_minutes)
        val minsInHour = 60
        // For 3725 seconds, mins is 3725 / 60 = 62, then 62 % 60 = 2, and hours is 3725 / 3600 =
        // 1. The full form is then 1, the hour suffix, 0 and 2, while the shortened form is "> 1"
        // plus the hour suffix.
        val mins = timeInSec / minsInHour % minsInHour
        val hours = timeInSec / (minsInHour * minsInHour) % minsInHour
        return displayEstimatedTime(displayEstimated) +
            (
                displayShortenTime(
                    hours = hours,
                    shortenHours = shortenHours,
                    abbreviationHours = abbreviationHours
                ) ?: displayFullTime(
                    hours = hours,
                    mins = mins,
                    abbreviationHours = abbreviationHours,
                    abbreviationMinutes = abbreviationMinutes
                )
                )
    }
}
