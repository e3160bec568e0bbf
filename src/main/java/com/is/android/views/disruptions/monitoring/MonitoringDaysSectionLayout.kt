package com.`is`.android.views.disruptions.monitoring

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.calberio.instantbase.model.alerting.AlertingSchedule
import com.`is`.android.ISApp
import com.`is`.android.R
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/** A section of a line's traffic monitoring: the days that it covers (its title), its time slot and a box a day. */
class MonitoringDaysSectionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Shows [schedule]; [onDaysChanged] gets its days once the user ticks or unticks one. */
    fun bind(schedule: AlertingSchedule, onDaysChanged: (List<AlertingSchedule.Day>) -> Unit) {
        removeAllViews()
        addView(TextView(context).apply {
            text = "${getSectionTitle(toWeekString(schedule.days))} · ${schedule.startTime} – ${schedule.endTime}"
        })
        val boxes = AlertingSchedule.Day.values().map { day ->
            CheckBox(context).apply {
                text = DayOfWeek.of(day.ordinal + 1).getDisplayName(TextStyle.SHORT, Locale.getDefault())
                isChecked = day in schedule.days
            }
        }
        addView(LinearLayout(context).apply { boxes.forEach { addView(it) } })
        boxes.forEach { box ->
            box.setOnCheckedChangeListener { _, _ -> onDaysChanged(AlertingSchedule.Day.values().filterIndexed { i, _ -> boxes[i].isChecked }) }
        }
    }

    companion object {

        /** The days as a week string, a 1 for each day covered, Monday first: "1111100" is Monday to Friday. */
        @JvmStatic
        fun toWeekString(days: List<AlertingSchedule.Day>): String =
            AlertingSchedule.Day.values().joinToString("") { if (it in days) "1" else "0" }

        /** The title of the days of [weekString]: every day, the working days, the weekend, else the days' names; null for none. */
        @JvmStatic
        fun getSectionTitle(weekString: String): String? {
            val resources = ISApp.appContext.resources
            return when (weekString) {
                "1111111" -> resources.getString(R.string.monitoring_every_day)
                "1111100" -> resources.getString(R.string.monitoring_working_days)
                "0000011" -> resources.getString(R.string.monitoring_weekend)
                else -> weekString.indices.filter { weekString[it] == '1' }
                    .joinToString(", ") { DayOfWeek.of(it + 1).getDisplayName(TextStyle.FULL, Locale.getDefault()) }
                    .replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .ifEmpty { null }
            }
        }
    }
}
