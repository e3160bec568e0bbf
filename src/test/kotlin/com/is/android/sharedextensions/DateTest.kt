package com.`is`.android.sharedextensions

import android.app.Application
import com.calberio.webservice.core.date.DATE_FORMAT_ISO_8601_TIME_ZONE
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The dates sent to and read from the server, and shown: a plain Application, not the app's start; the phone is in Paris. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateTest {

    private lateinit var zone: TimeZone
    private lateinit var locale: Locale

    @Before
    fun paris() {
        zone = TimeZone.getDefault()
        locale = Locale.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        Locale.setDefault(Locale("ar", "EG"))
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun serverDatesAreWrittenAndReadWithTheirZoneWhateverThePhonesLanguage() {
        val nineUtc = Date(1709629200000L) // 2024-03-05 09:00 UTC, 10:00 in Paris
        // what a journey request sends: Western digits in the phone's zone
        assertEquals("2024-03-05T10:00:00.000+0100", nineUtc.toStringWS(DATE_FORMAT_ISO_8601_TIME_ZONE))
        // the time-sorted disruptions' timestamp
        assertEquals(nineUtc, "2024-03-05T09:00:00.000000+0000".toDateFromIso8601Expanded())
        // its six digits of a second are microseconds, not milliseconds
        assertEquals(Date(nineUtc.time + 123), "2024-03-05T09:00:00.123456+0000".toDateFromIso8601Expanded())
        assertEquals("2024-03-05T10:00:00.123000+0100", Date(nineUtc.time + 123).toIso8601ExpandedString())
        // a date marked Z is written in UTC
        assertEquals("2024-03-05T09:00:00.000Z", nineUtc.toIsoString())
        // the time of a departure shown
        assertEquals("10h00", nineUtc.timeHourMinutes())
    }
}
