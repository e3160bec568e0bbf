package com.calberio.core.data.session

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The session of the signed-in user, kept in the preferences so that it outlives the process.
 */
class UserSession(private val sharedPreferences: SharedPreferences) {

    /** The e-mail of the signed-in user, null when nobody is signed in. */
    var userEmail: String?
        get() = sharedPreferences.getString(KEY_USER_EMAIL, null)
        set(value) = sharedPreferences.edit { if (value == null) remove(KEY_USER_EMAIL) else putString(KEY_USER_EMAIL, value) }

    val isActive: Boolean
        get() = userEmail != null

    fun clear() = sharedPreferences.edit { remove(KEY_USER_EMAIL) }

    companion object {
        private const val KEY_USER_EMAIL = "user_session_email"
    }
}
