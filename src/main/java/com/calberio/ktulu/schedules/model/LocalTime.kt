/*
 * Represents a time of day with millisecond precision and no date or zone. Instances order field
 * by field, from hour down to milliseconds. Adding a Duration wraps past midnight and reports how
 * many days were crossed. Parsing takes the time fields out of a klock FORMAT2 date string.
 */
package com.calberio.ktulu.schedules.model

import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTimeTz
import com.soywiz.klock.parse
import kotlin.time.Duration

data class LocalTime(
    val hour: Int,
    val minute: Int,
    val second: Int = 0,
    val milliseconds: Int = 0,
) : Comparable<LocalTime> {
    /**
     * Compares the first field that differs, so 09:59 sorts before 10:00 whatever the smaller
     * fields hold.
     */
    override operator fun compareTo(other: LocalTime): Int {
        if (hour != other.hour) return hour.compareTo(other.hour)
        if (minute != other.minute) return minute.compareTo(other.minute)
        if (second != other.second) return second.compareTo(other.second)
        return milliseconds.compareTo(other.milliseconds)
    }

    /**
     * Splits the duration into whole hours plus the remaining minutes, seconds and milliseconds,
     * then adds from the smallest unit up, carrying overflow at each step. Example: 23:50 plus 20
     * minutes gives a minute total of 70, so the minute becomes 10 and 1 hour carries; the hour
     * total of 24 then becomes 0, with 1 day returned.
     */
    operator fun plus(duration: Duration): Pair<LocalTime, Int> {
        // Extract values from Duration
        val deltaHour = duration.inWholeHours
        val deltaMinute = duration.inWholeMinutes - deltaHour * 60
        val deltaSeconds = duration.inWholeSeconds - deltaMinute * 60 - deltaHour * 3600
        val deltaMillis = duration.inWholeMilliseconds - deltaSeconds * 1000 - deltaMinute * 60_000 - deltaHour * 3_600_000

        val outputTotalMillis = milliseconds + deltaMillis
        val outputMillis = outputTotalMillis % 1000
        val deltaFromMillis = (outputTotalMillis - outputMillis) / 1000

        val outputTotalSeconds = second + deltaSeconds + deltaFromMillis
        val outputSecond = outputTotalSeconds % 60
        val deltaFromSeconds = (outputTotalSeconds - outputSecond) / 60

        val outputTotalMinutes = minute + deltaMinute + deltaFromSeconds
        val outputMinute = outputTotalMinutes % 60
        val deltaFromMinutes = (outputTotalMinutes - outputMinute) / 60

        val outputTotalHours = hour + deltaHour + deltaFromMinutes
        val outputHour = outputTotalHours % 24
        val deltaDays = ((outputTotalHours - outputHour) / 24).toInt()

        return Pair(LocalTime(outputHour.toInt(), outputMinute.toInt(), outputSecond.toInt(), outputMillis.toInt()), deltaDays)
    }

    companion object {
        /**
         * A new instance is built on every access.
         */
        val midnight: LocalTime
            get() = LocalTime(0, 0, 0, 0)

        val noon: LocalTime
            get() = LocalTime(12, 0, 0, 0)

        fun parse(iso8601: String): LocalTime {
            val dateTime: DateTimeTz = DateFormat.FORMAT2.parse(iso8601)
            return LocalTime(dateTime.hours, dateTime.minutes, dateTime.seconds, dateTime.milliseconds)
        }

        fun parseOrNull(iso8601: String): LocalTime? {
            // Any parse failure yields null instead of an exception.
            return runCatching { parse(iso8601) }.getOrNull()
        }
    }
}
