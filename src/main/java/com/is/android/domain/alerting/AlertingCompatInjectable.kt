/*
 * Makes the alerting operations of AlertingCompat reachable by code that only knows the
 * AlertingCompatInterop contract. The class has no fields, so every instance shares the same state
 * held by AlertingCompat. Arguments, callbacks, nullable values and Result objects pass through
 * untouched, and any error handling stays with AlertingCompat.
 */
package com.`is`.android.domain.alerting

import android.content.Context
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.instantbase.alerting.AlertingCompatInterop
import com.calberio.feature.interop.instantbase.alerting.LineSubscriptionsStatus
import com.calberio.instantbase.model.alerting.AlertingLineSchedules
import com.calberio.instantbase.model.alerting.AlertingSchedule
import com.calberio.instantbase.model.alerting.AlertingSubscriberResponse
import com.calberio.instantbase.model.line.Line

/**
 * Exposes [AlertingCompat] through the [AlertingCompatInterop] interface by delegating every call.
 */
internal class AlertingCompatInjectable : AlertingCompatInterop {

    /**
     * The answer is not stored here, so each call asks AlertingCompat again and sees its latest
     * state.
     */
    override fun hasAlertingOrStifMonitoringEnabled(): Boolean = AlertingCompat.hasAlertingOrStifMonitoringEnabled()

    override fun addSubscriptionForLine(
            line: Line,
            schedule: AlertingSchedule?,
            addSubscriptionOnly: Boolean,
            successCallback: (() -> Unit)?,
            failureCallback: ((Exception) -> Unit)?
    ) {
        // The success and failure callbacks may be null. They are forwarded as given, so
        // AlertingCompat decides whether anything is reported back.
        AlertingCompat.addSubscriptionForLine(line, schedule, addSubscriptionOnly, successCallback, failureCallback)
    }

    /**
     * This coroutine variant returns the outcome as a Result, while the overload below reports
     * through callbacks. Kotlin picks the overload from the arguments given.
     */
    override suspend fun deleteSubscriber(): Result<Unit> = AlertingCompat.deleteSubscriber()

    override fun deleteSubscriber(successCallback: (() -> Unit)?, failureCallback: ((Exception) -> Unit)?) {
        AlertingCompat.deleteSubscriber(successCallback, failureCallback)
    }

    /**
     * The callback form of fetching subscriptions. Its suspend counterpart is getSubscriptions
     * further down.
     */
    override fun fetchSubscriptions(successCallback: ((AlertingSubscriberResponse) -> Unit)?, failureCallback: ((Exception) -> Unit)?) {
        AlertingCompat.fetchSubscriptions(successCallback, failureCallback)
    }

    override fun getCachedSubscriptionsLineSchedules(): List<AlertingLineSchedules> = AlertingCompat.getCachedSubscriptionsLineSchedules()

    override fun getCachedSubscriptionsLines(): List<Line> = AlertingCompat.getCachedSubscriptionsLines()

    /**
     * A null result for an id is passed through as is, so callers must handle the
     * missing-schedules case themselves.
     */
    override fun getCachedSubscriptionsSchedulesForLine(id: String): AlertingLineSchedules? =
            AlertingCompat.getCachedSubscriptionsSchedulesForLine(id)

    override fun getSubscriberId(): String? = AlertingCompat.getSubscriberId()

    override suspend fun getSubscriptions(): Result<AlertingSubscriberResponse> = AlertingCompat.getSubscriptions()

    override fun hasAlertDisruption(): Boolean = AlertingCompat.hasAlertDisruption()

    override fun hasAlertingOrStifMonitoringEnabledForLines(): Boolean = AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines()

    override fun hasLineEnabledSubscriptions(): Boolean = AlertingCompat.hasLineEnabledSubscriptions()

    override fun hasSubscribed(): Boolean = AlertingCompat.hasSubscribed()

    /**
     * With an expression body, the return type is inferred from AlertingCompat's function.
     */
    override fun getSubscriptionsOrInitSubscriber(successCallback: (() -> Unit)?) =
            AlertingCompat.getSubscriptionsOrInitSubscriber(successCallback)

    override fun hasTimeSlotAlertingEnabled(): Boolean = AlertingCompat.hasTimeSlotAlertingEnabled()

    /**
     * This overload takes a Context. Kotlin chooses between it and the no-argument hasSubscribed
     * from the arguments at the call site.
     */
    override fun hasSubscribed(appContext: Context): Boolean = AlertingCompat.hasSubscribed(appContext)

    override fun isLineSubscribedForAlerting(lineId: String): Boolean = AlertingCompat.isLineSubscribedForAlerting(lineId)

    override fun removeSubscriptionForLineId(
            lineId: String,
            schedule: AlertingSchedule?,
            successCallback: ((LineSubscriptionsStatus) -> Unit)?,
            failureCallback: ((Exception) -> Unit)?
    ) {
        // The success callback receives the LineSubscriptionsStatus value that AlertingCompat
        // produces.
        AlertingCompat.removeSubscriptionForLineId(lineId, schedule, successCallback, failureCallback)
    }

    override fun toggleLineSubscriptionsStatus(
            lineId: String,
            enabled: Boolean,
            schedules: List<AlertingSchedule>?,
            successCallback: (() -> Unit)?,
            failureCallback: ((Exception) -> Unit)?
    ) {
        // This acts on one line id with an optional schedule list, whereas
        // toggleLinesSubscriptionsStatus below takes only the enabled flag.
        AlertingCompat.toggleLineSubscriptionsStatus(lineId, enabled, schedules, successCallback, failureCallback)
    }

    override fun toggleLinesSubscriptionsStatus(enabled: Boolean, successCallback: (() -> Unit)?, failureCallback: ((Exception) -> Unit)?) {
        AlertingCompat.toggleLinesSubscriptionsStatus(enabled, successCallback, failureCallback)
    }

    /**
     * With an expression body, the return type is inferred from AlertingCompat's function.
     */
    override fun updateSubscriber(refreshedToken: String) = AlertingCompat.updateSubscriber(refreshedToken)

    override fun updateSubscriptionForLine(
            line: Line,
            schedules: List<AlertingSchedule>?,
            successCallback: (() -> Unit)?,
            failureCallback: ((Exception) -> Unit)?
    ) {
        // The schedules list may be null and is forwarded unchanged.
        AlertingCompat.updateSubscriptionForLine(line, schedules, successCallback, failureCallback)
    }
}
