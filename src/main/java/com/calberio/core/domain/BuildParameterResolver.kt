package com.calberio.core.domain

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.core.R
import com.calberio.core.data.preferences.PreferenceKeys

/**
 * The build parameters of the app that the server may override once the network is loaded.
 */
object BuildParameterResolver {

    /** The id of the network: the one the server gave with the network, else the one the app is built for. */
    @JvmStatic
    fun networkId(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(PreferenceKeys.KEY_NETWORK, context.resources.getInteger(R.integer.KEY_NETWORK))
}
