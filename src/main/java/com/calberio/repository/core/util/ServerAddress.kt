package com.calberio.repository.core.util

import android.content.SharedPreferences
import android.content.res.Resources
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.repository.core.R

/** The server address stored in the preferences, else the initial one. */
fun getStoredServerAddress(preferences: SharedPreferences, resources: Resources): String =
    preferences.getString(PreferenceKeys.KEY_ADDRESS_IP, null) ?: resources.getString(R.string.server_address_initial)
