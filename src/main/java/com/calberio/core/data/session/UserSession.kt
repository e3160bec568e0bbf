package com.calberio.core.data.session

import android.content.SharedPreferences
import java.util.UUID

/** The id that the analytics (BI) of the server use to tie together the requests of this installation. */
class UserSession(private val sharedPreferences: SharedPreferences) {

    val sessionId: String
        get() = sharedPreferences.getString(PREF_SESSION_ID, null)
            ?: UUID.randomUUID().toString().also { sharedPreferences.edit().putString(PREF_SESSION_ID, it).apply() }

    private companion object {
        const val PREF_SESSION_ID = "pref_bi_session_id"
    }
}
