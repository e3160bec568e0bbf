package com.`is`.android.domain.alerting

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.core.data.preferences.PreferenceKeys
import com.`is`.android.ISApp
import com.calberio.instantbase.model.alerting.AlertingSchedule
import com.calberio.feature.interop.instantbase.alerting.LineSubscriptionsStatus

/**
 * The alerting subscriber of this device (the line-disruption alerts). Holds what the push token needs; the
 * subscriptions come with the alerting part.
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

    /** Whether lines' alerts are on: this device has an alerting subscriber. */
    @JvmStatic
    fun hasAlertingOrStifMonitoringEnabledForLines(): Boolean = hasSubscribed(ISApp.appContext)

    /** Ends the alerts of the line [lineId]: this device keeps no subscription of its own, so the line has none left. */
    @JvmStatic
    fun removeSubscriptionForLineId(
        lineId: String,
        schedule: AlertingSchedule? = null,
        successCallback: ((LineSubscriptionsStatus) -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    ) {
        successCallback?.invoke(LineSubscriptionsStatus.None)
    }
}
