package com.`is`.android.views.start

import androidx.preference.PreferenceManager
import com.calberio.core.data.preferences.PreferenceKeys
import com.`is`.android.ISApp

/** Remembers whether the start flow has run to its end once on this device. */
object StartFlowHelper {

    fun isFirstLaunch(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(ISApp.appContext).getBoolean(PreferenceKeys.FIRST_LAUNCH, true)

    fun markStartFlowDone() {
        PreferenceManager.getDefaultSharedPreferences(ISApp.appContext).edit().putBoolean(PreferenceKeys.FIRST_LAUNCH, false).apply()
    }
}
