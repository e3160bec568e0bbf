package com.`is`.android.views.start

import androidx.preference.PreferenceManager
import com.`is`.android.ISApp

/** Remembers whether the start flow has run to its end once on this device. */
object StartFlowHelper {
    private const val PREF_START_FLOW_DONE = "pref_start_flow_done"

    fun isFirstLaunch(): Boolean =
        !PreferenceManager.getDefaultSharedPreferences(ISApp.appContext).getBoolean(PREF_START_FLOW_DONE, false)

    fun markStartFlowDone() {
        PreferenceManager.getDefaultSharedPreferences(ISApp.appContext).edit().putBoolean(PREF_START_FLOW_DONE, true).apply()
    }
}
