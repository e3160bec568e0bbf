package com.`is`.android

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.core.data.preferences.PreferenceKeys

/** The app's configuration: the network it runs on and the address of its server. */
object Parameters {

    /** The id of the app's transit network: the one loaded last, else the one the app is built for. */
    @JvmStatic
    fun getNetwork(context: Context): Int = PreferenceManager.getDefaultSharedPreferences(context)
        .getInt(PreferenceKeys.KEY_NETWORK, context.resources.getInteger(R.integer.KEY_NETWORK))

    /** True once the quick ad creation was offered to the user (registration's last step). */
    @JvmStatic
    fun quickCreateAdView(context: Context?): Boolean =
        context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("quick_create_ad_view", false)

    /** The server address stored in the preferences; the initial address is stored on first use. */
    @JvmStatic
    fun getOrConfigureAddress(context: Context): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(PreferenceKeys.KEY_ADDRESS_IP, null)
            ?: context.getString(R.string.server_address_initial).also {
                preferences.edit().putString(PreferenceKeys.KEY_ADDRESS_IP, it).apply()
            }
    }
}
