package com.calberio.feature.interop.instantbase.alerting

import android.content.Context

import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.alerting.AlertingLineSchedules
import com.calberio.instantbase.model.alerting.AlertingSchedule
import com.calberio.instantbase.model.alerting.AlertingSubscriberResponse
import com.calberio.instantbase.model.line.Line

/**
 * Interop to manage all the Alerting Compat SDK Actions
 */
interface AlertingCompatInterop {

    fun getSubscriberId(): String?

    suspend fun getSubscriptions(): Result<AlertingSubscriberResponse>

    fun deleteSubscriber(successCallback: (() -> Unit)? = null, failureCallback: ((Exception) -> Unit)? = null)

    /**
     * Delete subscriber using coroutine
     */
    suspend fun deleteSubscriber(): Result<Unit>

    /**
     * Get subscriber, create it if it does not exist
     */
    fun getSubscriptionsOrInitSubscriber(successCallback: (() -> Unit)? = null)

    /**
     * Fetch subscriptions
     */
    fun fetchSubscriptions(
        successCallback: ((AlertingSubscriberResponse) -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    )

    fun updateSubscriber(refreshedToken: String)

    /**
     * Manage (toggle/add/edit) subscription for given line
     */
    fun toggleLineSubscriptionsStatus(
        lineId: String,
        enabled: Boolean,
        schedules: List<AlertingSchedule>? = null,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    )

    /**
     * Add line subscription with given [schedule]
     */
    fun addSubscriptionForLine(
        line: Line, schedule: AlertingSchedule? = null,
        addSubscriptionOnly: Boolean = false,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    )

    /**
     * Update line subscription with given [schedules]
     */
    fun updateSubscriptionForLine(
        line: Line, schedules: List<AlertingSchedule>? = null,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    )

    /**
     * Remove line subscription
     *
     * @param schedule schedule of the subscription to remove
     * @param successCallback remove subscription response with resulting [LineSubscriptionsStatus]
     * @param failureCallback remove subscription response with any reason
     */
    fun removeSubscriptionForLineId(
        lineId: String,
        schedule: AlertingSchedule? = null,
        successCallback: ((LineSubscriptionsStatus) -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    )

    /**
     * Enable or disable subscriptions of all lines
     */
    fun toggleLinesSubscriptionsStatus(
        enabled: Boolean,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    )

    fun isLineSubscribedForAlerting(lineId: String): Boolean

    fun hasSubscribed(): Boolean

    fun hasTimeSlotAlertingEnabled(): Boolean

    fun hasAlertingOrStifMonitoringEnabled(): Boolean

    fun hasLineEnabledSubscriptions(): Boolean

    fun hasAlertingOrStifMonitoringEnabledForLines(): Boolean

    fun hasAlertDisruption(): Boolean

    /**
     * Whether the user has subscribed
     */
    fun hasSubscribed(appContext: Context): Boolean

    /**
     * Access function to get cached subscriptions
     */
    fun getCachedSubscriptionsLineSchedules(): List<AlertingLineSchedules>

    /**
     * Access function to get cached subscriptions lines
     */
    fun getCachedSubscriptionsLines(): List<Line>

    /**
     * Access function to get cached subscriptions schedules for given line
     */
    fun getCachedSubscriptionsSchedulesForLine(id: String): AlertingLineSchedules?
}
