/*
 * Keeps the signed-in user as Gson JSON under a single key in the app's default shared
 * preferences. The user counts as logged in exactly when that key is present. The stored JSON is
 * parsed again on each read of user.
 */
package com.`is`.android.domain.user.datasource

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.feature.interop.instantbase.IUserManager
import com.calberio.model.authentication.data.user.UserInfo
import com.google.gson.Gson

/** The signed-in user of the legacy screens, kept in the preferences. */
class UserManager(context: Context) : IUserManager {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** The signed-in user, or null. */
    val user: UserInfo.RideSharing?
        get() = preferences.getString(PREF_USER, null)?.let { Gson().fromJson(it, UserInfo.RideSharing::class.java) }

    override fun userLogged(): Boolean = preferences.contains(PREF_USER)

    fun saveUser(user: UserInfo.RideSharing) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // the next read already sees the user.
        preferences.edit().putString(PREF_USER, Gson().toJson(user)).apply()
    }

    override fun clearUser() {
        preferences.edit().remove(PREF_USER).apply()
    }

    companion object {
        const val PREF_USER = "pref_user"
    }
}
