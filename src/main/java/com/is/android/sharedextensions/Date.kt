package com.`is`.android.sharedextensions

import android.text.format.DateUtils
import com.calberio.log.Timber
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.random.asKotlinRandom

private val iso8601Formatter = fun(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

private val iso8601FullFormatter = fun(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

private val iso8601ExpandedFormatter = fun(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'Z", Locale.US)

/**
 * Is yesterday
 */
fun Date.isYesterday(): Boolean =
    DateUtils.isToday(this.time + DateUtils.DAY_IN_MILLIS)

/**
 * Is today
 */
fun Date.isToday(): Boolean =
    DateUtils.isToday(this.time)

/**
 * Is in 24hours from now ?
 */
fun Date.isTomorrow(): Boolean =
    DateUtils.isToday(this.time - DateUtils.DAY_IN_MILLIS)

/**
 * To use for display to User
 */
@Deprecated(
    message = "Use toString(format)",
    replaceWith = ReplaceWith("toString(dateFormat)")
)
fun Date.dateAsString(dateFormat: String): String {
    return SimpleDateFormat(dateFormat, Locale.getDefault()).format(this)
}

/**
 * To use for display to User
 */
fun Date.toString(dateFormat: String): String {
    return SimpleDateFormat(dateFormat, Locale.getDefault()).format(this)
}

/**
 * To use for display to User
 */
fun Date.toString(dateFormat: String, locale: Locale): String {
    return SimpleDateFormat(dateFormat, locale).format(this)
}

/**
 * This method to be use internaly only, not display to user
 */
fun Date.toStringWS(dateFormat: String): String {
    return SimpleDateFormat(dateFormat, Locale.FRANCE).format(this)
}

/**
 * This method to be use internaly only, not display to user
 */
fun Date.toIso8601String(): String {
    return iso8601Formatter().format(this)
}

/**
 * This method to be use internaly only, not display to user
 */
fun Date.toIso8601ExpandedString(): String {
    return iso8601ExpandedFormatter().format(this)
}

/**
 * This method to be use internaly only, not display to user
 */
fun String.toDateFromIso8601(): Date? {
    return iso8601Formatter().parse(this)
}

/**
 * This method to be use internaly only, not display to user
 */
fun String.toDateFromIso8601Expanded(): Date? {
    return iso8601FullFormatter().parse(replace(Regex("(\\.\\d{3})\\d{3}"), "$1"))
}

/**
 * This method to be use internaly only, not display to user
 */
fun String.toDateFromIso8601Full(): Date? {
    return iso8601FullFormatter().parse(this)
}

/**
 * Format string to date with specified format, or return null.
 */
fun String.toDateFromFormatOrNull(format: String): Date? =
    SimpleDateFormat(format, Locale.getDefault()).let {
        try {
            it.parse(this)
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

/**
 * Add calendar field to a date
 * @param calendarType calendar field to use
 * @param nb amount to add
 * @return the new date
 */
fun Date.add(calendarType: CalendarType, nb: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    when (calendarType) {
        CalendarType.MILLISECOND -> cal.add(Calendar.MILLISECOND, nb)
        CalendarType.SECOND -> cal.add(Calendar.SECOND, nb)
        CalendarType.MINUTE -> cal.add(Calendar.MINUTE, nb)
        CalendarType.HOUR_OF_DAY -> cal.add(Calendar.HOUR_OF_DAY, nb)
        CalendarType.DATE -> cal.add(Calendar.DATE, nb)
        CalendarType.MONTH -> cal.add(Calendar.MONTH, nb)
    }
    return cal.time
}

/**
 * Set calendar field to a date
 * @param calendarType calendar field to use
 * @param nb value to set
 * @return the new date
 */
fun Date.set(calendarType: CalendarType, nb: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    when (calendarType) {
        CalendarType.MILLISECOND -> cal.set(Calendar.MILLISECOND, nb)
        CalendarType.SECOND -> cal.set(Calendar.SECOND, nb)
        CalendarType.MINUTE -> cal.set(Calendar.MINUTE, nb)
        CalendarType.HOUR_OF_DAY -> cal.set(Calendar.HOUR_OF_DAY, nb)
        CalendarType.DATE -> cal.set(Calendar.DATE, nb)
        CalendarType.MONTH -> cal.set(Calendar.MONTH, nb)
    }
    return cal.time
}

fun Date.roundMinutesToMultiplier(multiplier: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    val currentMin = cal.get(Calendar.MINUTE).toDouble()
    val multiplicator = multiplier.toDouble()
    val round = Math.ceil(currentMin / multiplicator) * multiplicator
    cal.set(Calendar.MINUTE, round.toInt())
    return cal.time
}

/**
 * remove MILLISECOND
 */
fun Date.withoutMillis(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

/**
 * @return le date of the timestamp with current device timezone
 */
fun Long.asTimestampToDate(): Date {
    val instance = Calendar.getInstance(Locale.getDefault())
    instance.timeInMillis = this
    return instance.time
}

/**
 * @return the Calendar.YEAR associated to the date
 */
fun Date.year(): Int = Calendar.getInstance().also { it.time = this }.get(Calendar.YEAR)

/**
 * @return the date formatted for display to user (eg. September 2020)
 */
fun Date.monthYear(): String = SimpleDateFormat("MMMM yyyy", Locale.FRANCE).format(this)

/**
 * @return the date formatted for display to user (eg. 12/09/2020)
 */
fun Date.dayMonthYear(): String = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(this)

/**
 * @return the date formatted for display to user (eg. 12/09/2020)
 */
fun Date.toStandardDateString(format: Int): String = DateFormat.getDateInstance(format, Locale.getDefault()).format(this)

/**
 * @return the date formatted for display to user (eg. 12/09/20)
 */
fun Date.shortDayMonthYear(): String = SimpleDateFormat("dd/MM/yy", Locale.FRANCE).format(this)

/**
 * @return the string representation of the date (eg. E dd MMM)
 */
fun Date.weekDayMonth(): String = SimpleDateFormat("E dd MMM", Locale.FRANCE).format(this)

/**
 * @return the date formatted for display to user (eg. 16h18)
 */
fun Date.timeHourMinutes(): String = SimpleDateFormat("HH'h'mm", Locale.FRANCE).format(this)

/**
 * @return the date formatted for display to user (eg. 12/11)
 */
fun Date.dayMonth(): String = SimpleDateFormat("dd/MM", Locale.FRANCE).format(this)

/**
 * @return the date formatted for display to user (eg. Novembre)
 */
fun Date.month(): String = SimpleDateFormat("MMMM", Locale.FRANCE).format(this)

fun Date.toIsoString(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRENCH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(this)

/**
 * Randomize date, between 1900 and 2012, during daytime hours.
 */
@Deprecated(
    message = "You have _no_ reason to use that. Reserved for legacy use"
)
fun Date.randomize() {
    val r = java.util.Random().asKotlinRandom()
    val year = r.nextInt(1900, 2013)
    val randomMonth = r.nextInt(0, 11)
    val randomDay: Int
    val randomHour = r.nextInt(9, 22)
    val randomMinute = r.nextInt(0, 59)
    val randomSecond = r.nextInt(0, 59)
    val currentYear = GregorianCalendar(year, randomMonth, 1)
    randomDay = r.nextInt(
        1, currentYear.getActualMaximum(Calendar.DATE)
    )
    currentYear.set(year, randomMonth, randomDay, randomHour, randomMinute, randomSecond)
    this.time = currentYear.getTime().time
}

/**
 * Human readable date with the default locale
 */
@Deprecated(
    message = "Do not use that. It is not localized."
)
fun Date.humanReadableTime(): String = toString("EEEE dd MMMM 'à' HH'h'mm")
