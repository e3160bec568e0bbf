package com.`is`.android.domain.user.datasource

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.feature.interop.instantbase.IUserManager

/** The signed-in user of the legacy screens, kept in the preferences. */
class UserManager(context: Context) : IUserManager {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun userLogged(): Boolean = preferences.contains(PREF_USER)

    override fun clearUser() {
        preferences.edit().remove(PREF_USER).apply()
    }

    private companion object {
        const val PREF_USER = "pref_user"
    }
}
