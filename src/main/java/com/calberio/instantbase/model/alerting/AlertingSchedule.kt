/*
 * Weekly alert time window that can travel through a Parcel. The days and the start and end times
 * are mutable, so the preset methods can switch the window to weekday morning or afternoon
 * defaults; isActive stays as it was constructed. Times are kept as strings, and the all-day
 * default spans from the morning start, 06:30, to the afternoon end, 19:30.
 */
package com.calberio.instantbase.model.alerting

import android.os.Parcel
import android.os.Parcelable

data class AlertingSchedule(
    var days: List<Day> = listOf(Day.MONDAY, Day.TUESDAY, Day.WEDNESDAY, Day.THURSDAY, Day.FRIDAY),
    var startTime: String? = DEFAULT_MONITORING_START_TIME_ALL_DAY,
    var endTime: String? = DEFAULT_MONITORING_END_TIME_ALL_DAY,
    val isActive: Boolean = true
) : Parcelable {
    /**
     * Resets the window to Monday to Friday, 06:30 to 09:30, and leaves isActive unchanged.
     */
    fun setDefaultValuesMorning() {
        days = listOf(Day.MONDAY, Day.TUESDAY, Day.WEDNESDAY, Day.THURSDAY, Day.FRIDAY)
        startTime = DEFAULT_MONITORING_START_TIME_MORNING
        endTime = DEFAULT_MONITORING_END_TIME_MORNING
    }


    fun setDefaultValuesAfternoon() {
        days = listOf(Day.MONDAY, Day.TUESDAY, Day.WEDNESDAY, Day.THURSDAY, Day.FRIDAY)
        startTime = DEFAULT_MONITORING_START_TIME_AFTERNOON
        endTime = DEFAULT_MONITORING_END_TIME_AFTERNOON
    }


    enum class Day {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Days are written as a count followed by each enum name, and createFromParcel rebuilds
        // them with Day.valueOf, so renaming a constant breaks reading.
        parcel.writeInt(days.size)
        days.forEach { day ->
            parcel.writeString(day.name)
        }
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // The boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isActive) 1 else 0)
    }

    companion object {
        const val DEFAULT_MONITORING_START_TIME_ALL_DAY = "06:30"
        const val DEFAULT_MONITORING_END_TIME_ALL_DAY = "19:30"

        const val DEFAULT_MONITORING_START_TIME_MORNING = "06:30"
        const val DEFAULT_MONITORING_END_TIME_MORNING = "09:30"

        const val DEFAULT_MONITORING_START_TIME_AFTERNOON = "16:30"
        const val DEFAULT_MONITORING_END_TIME_AFTERNOON = "19:30"

        @JvmField
        val CREATOR: Parcelable.Creator<AlertingSchedule> = object : Parcelable.Creator<AlertingSchedule> {
            override fun createFromParcel(parcel: Parcel): AlertingSchedule {
                val daysSize = parcel.readInt()
                val days = mutableListOf<Day>()
                for (i in 0 until daysSize) {
                    // valueOf throws IllegalArgumentException on an unknown name, and !! throws if
                    // the string read is null.
                    days.add(Day.valueOf(parcel.readString()!!))
                }
                // Named arguments are evaluated in the order they are written, so startTime,
                // endTime and isActive are read in the same order that writeToParcel wrote them.
                return AlertingSchedule(
                    days = days,
                    startTime = parcel.readString(),
                    endTime = parcel.readString(),
                    isActive = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AlertingSchedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
