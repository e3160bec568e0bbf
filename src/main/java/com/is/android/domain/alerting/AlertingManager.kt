package com.`is`.android.domain.alerting

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop

/** The line-disruption alerts of this device: its alerting subscriber. */
class AlertingManager private constructor() : AlertingManagerInterop {

    /** Forgets this device's subscriber, whose alerts belonged to the user who signed out. */
    fun deleteSubscriber(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PreferenceKeys.ALERTING_SUBSCRIBER_ID_PREF).apply()
    }

    companion object {
        @JvmStatic
        val instance: AlertingManager by lazy { AlertingManager() }
    }
}
