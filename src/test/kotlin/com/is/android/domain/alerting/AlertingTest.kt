/*
 * Drives the alerting component taken from Koin through one line's whole life, and each step
 * relies on the state the step before it left. Before anything is subscribed, fetching
 * subscriptions fails. A plain subscription and then a morning-slot subscription create a
 * subscriber and turn time-slot alerting on. Removing the morning slot and then the whole-day
 * schedule reports Active and then None. Deleting the subscriber clears its id and the cached
 * lines.
 */
package com.`is`.android.domain.alerting

import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.instantbase.alerting.AlertingCompatInterop
import com.calberio.feature.interop.instantbase.alerting.LineSubscriptionsStatus
import com.calberio.instantbase.model.alerting.AlertingSchedule
import com.calberio.instantbase.model.line.Line
import com.`is`.android.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertingTest : AppTest() {

    @Test
    fun aLinesAlertsEndWithItsLastScheduleAndAllWithTheSubscriber() {
        // the developer settings and the server switch reach the alerting through the app's modules
        val alerting = getKoin().get<AlertingCompatInterop>()
        // Nothing has subscribed yet, so the fetch must come back as an error rather than an empty
        // success.
        assertTrue(runBlocking { alerting.getSubscriptions() } is Result.Error)

        val line = Line(id = "line:A")
        val morning = AlertingSchedule().apply { setDefaultValuesMorning() }
        alerting.addSubscriptionForLine(line)
        alerting.addSubscriptionForLine(line, morning)
        assertTrue(alerting.hasSubscribed() && alerting.getSubscriberId() != null)
        assertTrue(alerting.hasTimeSlotAlertingEnabled())

        val statuses = mutableListOf<LineSubscriptionsStatus>()
        // The callback gets the line's status after each removal, so two removals should collect
        // exactly Active, then None.
        alerting.removeSubscriptionForLineId(line.id, morning, { statuses += it })
        assertFalse("the whole day's schedule is left", alerting.hasTimeSlotAlertingEnabled())
        alerting.removeSubscriptionForLineId(line.id, AlertingSchedule(), { statuses += it })
        assertEquals(listOf(LineSubscriptionsStatus.Active, LineSubscriptionsStatus.None), statuses)
        assertFalse(alerting.isLineSubscribedForAlerting(line.id))

        // The line is subscribed again so that deleting the subscriber is seen to empty a cache
        // that is not already empty.
        alerting.addSubscriptionForLine(line)
        assertEquals(Result.Success(Unit), runBlocking { alerting.deleteSubscriber() })
        assertNull(alerting.getSubscriberId())
        assertTrue(alerting.getCachedSubscriptionsLines().isEmpty())
    }
}
