package com.calberio.core.util.date

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Asks the user for a day, then a time, starting from [date]; no day before [minDate] is offered, and a time before it
 * on its day gives [minDate]. [onPicked] gets the date and time chosen, or null when the user cancels.
 */
fun dateTimePicker(context: Context, date: Date, minDate: Date?, onPicked: (Date?) -> Unit) {
    val calendar = Calendar.getInstance().apply { time = date }
    DatePickerDialog(
        context,
        { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(
                context,
                { _, hour, minute ->
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    onPicked(maxOf(calendar.time, minDate ?: calendar.time))
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(context)
            ).apply { setOnCancelListener { onPicked(null) } }.show()
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    ).apply {
        minDate?.let { datePicker.minDate = it.time }
        setOnCancelListener { onPicked(null) }
    }.show()
}
