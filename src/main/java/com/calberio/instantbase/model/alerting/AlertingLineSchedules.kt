/*
 * Parcelable pairing of a line with its alerting schedules. The line is written as a nested
 * Parcelable, then the schedule count, then each schedule through its own writeToParcel.
 * createFromParcel reads back in that same order, so the writer and the reader must change
 * together.
 */
package com.calberio.instantbase.model.alerting

import android.os.Parcel
import android.os.Parcelable
import com.calberio.instantbase.model.line.Line

data class AlertingLineSchedules(
    val line: Line,
    val schedules: List<AlertingSchedule>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(line, flags)
        parcel.writeInt(schedules.size)
        schedules.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertingLineSchedules> = object : Parcelable.Creator<AlertingLineSchedules> {
            override fun createFromParcel(parcel: Parcel): AlertingLineSchedules {
                // This class's loader resolves Line; the !! below throws if the parcel held a null
                // line.
                val line = parcel.readParcelable<Line>(AlertingLineSchedules::class.java.classLoader)
                val schedulesSize = parcel.readInt()
                val schedules = mutableListOf<AlertingSchedule>()
                for (i in 0 until schedulesSize) {
                    // Uses AlertingSchedule.CREATOR directly because the schedules were written
                    // without class headers, only their raw fields.
                    schedules.add(AlertingSchedule.CREATOR.createFromParcel(parcel))
                }
                return AlertingLineSchedules(line!!, schedules)
            }

            override fun newArray(size: Int): Array<AlertingLineSchedules?> {
                return arrayOfNulls(size)
            }
        }
    }
}
