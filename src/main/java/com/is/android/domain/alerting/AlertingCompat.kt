package com.`is`.android.domain.alerting

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.core.data.preferences.PreferenceKeys
import com.`is`.android.ISApp
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.alerting.AlertingLineSchedules
import com.calberio.instantbase.model.alerting.AlertingMedia
import com.calberio.instantbase.model.alerting.AlertingSchedule
import com.calberio.instantbase.model.alerting.AlertingSubscriberResponse
import com.calberio.instantbase.model.alerting.AlertingSubscription
import com.calberio.instantbase.model.line.Line
import com.calberio.feature.interop.instantbase.alerting.LineSubscriptionsStatus

/**
 * The alerting subscriber of this device (the line-disruption alerts). The maker's alerting service (the Alerting
 * Compat SDK) is absent from this repository: the subscriber's id is made and kept on this device, and its line
 * subscriptions are kept in memory (the cache that the SDK would fill), without a server.
 */
object AlertingCompat : com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop {

    private const val PREF_SUBSCRIBER_PUSH_TOKEN = "alerting_subscriber_push_token_pref"

    /** Whether this device has an alerting subscriber. */
    @JvmStatic
    fun hasSubscribed(context: Context?): Boolean =
        context != null && PreferenceManager.getDefaultSharedPreferences(context)
            .getString(PreferenceKeys.ALERTING_SUBSCRIBER_ID_PREF, null) != null

    /** Keeps the push token at which the subscriber is reached. */
    @JvmStatic
    fun updateSubscriber(refreshedToken: String) {
        PreferenceManager.getDefaultSharedPreferences(ISApp.appContext).edit()
            .putString(PREF_SUBSCRIBER_PUSH_TOKEN, refreshedToken).apply()
    }

    private val subscriptions = mutableListOf<AlertingLineSchedules>()

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(ISApp.appContext)

    @JvmStatic
    fun getSubscriberId(): String? = prefs.getString(PreferenceKeys.ALERTING_SUBSCRIBER_ID_PREF, null)

    @JvmStatic
    fun hasSubscribed(): Boolean = hasSubscribed(ISApp.appContext)

    private fun subscriber(id: String) = AlertingSubscriberResponse(
        id = id,
        media = AlertingMedia(id = prefs.getString(PREF_SUBSCRIBER_PUSH_TOKEN, null)),
        subscriptions = subscriptions.map { AlertingSubscription(lineId = it.line.id, enabled = it.schedules.any { s -> s.isActive }, schedules = it.schedules) }
    )

    /** The subscriber and its subscriptions; an error when this device has no subscriber. */
    @JvmStatic
    fun getSubscriptions(): Result<AlertingSubscriberResponse> =
        getSubscriberId()?.let { Result.Success(subscriber(it)) } ?: Result.Error(IllegalStateException("No alerting subscriber"))

    @JvmStatic
    fun fetchSubscriptions(successCallback: ((AlertingSubscriberResponse) -> Unit)? = null, failureCallback: ((Exception) -> Unit)? = null) {
        when (val result = getSubscriptions()) {
            is Result.Success -> successCallback?.invoke(result.data)
            is Result.Error -> failureCallback?.invoke(Exception(result.exception))
        }
    }

    /** Makes this device's subscriber when it has none. */
    @JvmStatic
    fun getSubscriptionsOrInitSubscriber(successCallback: (() -> Unit)? = null) {
        if (getSubscriberId() == null) {
            prefs.edit().putString(PreferenceKeys.ALERTING_SUBSCRIBER_ID_PREF, java.util.UUID.randomUUID().toString()).apply()
        }
        successCallback?.invoke()
    }

    /** Forgets the subscriber and its subscriptions. */
    @JvmStatic
    fun deleteSubscriber(successCallback: (() -> Unit)? = null, failureCallback: ((Exception) -> Unit)? = null) {
        synchronized(subscriptions) { subscriptions.clear() }
        AlertingManager.instance.deleteSubscriber(ISApp.appContext)
        successCallback?.invoke()
    }

    @JvmStatic
    fun deleteSubscriber(): Result<Unit> = Result.Success(deleteSubscriber(null, null))

    private fun setLine(line: Line, schedules: List<AlertingSchedule>) = synchronized(subscriptions) {
        subscriptions.removeAll { it.line.id == line.id }
        subscriptions += AlertingLineSchedules(line, schedules)
    }

    /** Adds [schedule] (by default the working days' one) to the subscription of [line], made a subscriber first if needed. */
    @JvmStatic
    fun addSubscriptionForLine(
        line: Line,
        schedule: AlertingSchedule? = null,
        addSubscriptionOnly: Boolean = false,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    ) {
        getSubscriptionsOrInitSubscriber()
        setLine(line, getCachedSubscriptionsSchedulesForLine(line.id)?.schedules.orEmpty() + (schedule ?: AlertingSchedule()))
        successCallback?.invoke()
    }

    @JvmStatic
    fun updateSubscriptionForLine(
        line: Line,
        schedules: List<AlertingSchedule>? = null,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    ) {
        setLine(line, schedules ?: listOf(AlertingSchedule()))
        successCallback?.invoke()
    }

    /** Turns the alerts of a subscribed line on or off (at [schedules] when given). */
    @JvmStatic
    fun toggleLineSubscriptionsStatus(
        lineId: String,
        enabled: Boolean,
        schedules: List<AlertingSchedule>? = null,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    ) {
        val subscription = getCachedSubscriptionsSchedulesForLine(lineId)
            ?: return failureCallback?.invoke(IllegalArgumentException("No subscription for line $lineId")) ?: Unit
        setLine(subscription.line, (schedules ?: subscription.schedules).map { it.copy(isActive = enabled) })
        successCallback?.invoke()
    }

    @JvmStatic
    fun toggleLinesSubscriptionsStatus(enabled: Boolean, successCallback: (() -> Unit)? = null, failureCallback: ((Exception) -> Unit)? = null) {
        getCachedSubscriptionsLines().forEach { toggleLineSubscriptionsStatus(it.id, enabled) }
        successCallback?.invoke()
    }

    @JvmStatic
    fun isLineSubscribedForAlerting(lineId: String): Boolean = getCachedSubscriptionsSchedulesForLine(lineId) != null

    @JvmStatic
    fun hasAlertingOrStifMonitoringEnabled(): Boolean = hasSubscribed()

    /** Whether a subscribed line's alerts are on. */
    @JvmStatic
    fun hasLineEnabledSubscriptions(): Boolean = getCachedSubscriptionsLineSchedules().any { it.schedules.any { s -> s.isActive } }

    /** Whether a line's alerts are on at a time slot of its own (not the whole day's). */
    @JvmStatic
    fun hasTimeSlotAlertingEnabled(): Boolean = getCachedSubscriptionsLineSchedules().any {
        it.schedules.any { s -> s.isActive && (s.startTime != AlertingSchedule.DEFAULT_MONITORING_START_TIME_ALL_DAY || s.endTime != AlertingSchedule.DEFAULT_MONITORING_END_TIME_ALL_DAY) }
    }

    /** Whether disruptions are alerted: a subscribed line's alerts are on. */
    @JvmStatic
    fun hasAlertDisruption(): Boolean = hasLineEnabledSubscriptions()

    @JvmStatic
    fun getCachedSubscriptionsLineSchedules(): List<AlertingLineSchedules> = synchronized(subscriptions) { subscriptions.toList() }

    @JvmStatic
    fun getCachedSubscriptionsLines(): List<Line> = getCachedSubscriptionsLineSchedules().map { it.line }

    @JvmStatic
    fun getCachedSubscriptionsSchedulesForLine(id: String): AlertingLineSchedules? = getCachedSubscriptionsLineSchedules().firstOrNull { it.line.id == id }

    /** Whether lines' alerts are on: this device has an alerting subscriber. */
    @JvmStatic
    fun hasAlertingOrStifMonitoringEnabledForLines(): Boolean = hasSubscribed(ISApp.appContext)

    /** Ends the alerts of the line [lineId] at [schedule] (all of them without one); whether the line has some left. */
    @JvmStatic
    fun removeSubscriptionForLineId(
        lineId: String,
        schedule: AlertingSchedule? = null,
        successCallback: ((LineSubscriptionsStatus) -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    ) {
        val left = synchronized(subscriptions) {
            val subscription = subscriptions.firstOrNull { it.line.id == lineId }
            subscriptions.removeAll { it.line.id == lineId }
            val left = if (schedule == null) emptyList() else subscription?.schedules.orEmpty() - schedule
            if (subscription != null && left.isNotEmpty()) subscriptions += AlertingLineSchedules(subscription.line, left)
            left
        }
        successCallback?.invoke(if (left.isEmpty()) LineSubscriptionsStatus.None else LineSubscriptionsStatus.Active)
    }
}
