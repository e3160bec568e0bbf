package com.calberio.core.util

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.core.R
import com.calberio.core.data.preferences.PreferenceKeys

/**
 * The one of [dev], [qa], [preprod] and [prod] that matches the server the app uses: the stored server address
 * is compared with the addresses of the environments (R.string.server_address_default_dev, _qa, _preprod when the
 * app has them); any other address counts as production.
 */
fun Context.getStringByEnv(dev: String, qa: String, preprod: String, prod: String): String {
    val address = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.KEY_ADDRESS_IP, null)
        ?: getString(R.string.server_address_initial)
    fun isEnv(suffix: String): Boolean =
        resources.getIdentifier("server_address_default_$suffix", "string", packageName)
            .takeIf { it != 0 }
            ?.let { getString(it) == address } == true
    return when {
        isEnv("dev") -> dev
        isEnv("qa") -> qa
        isEnv("preprod") -> preprod
        else -> prod
    }
}

/** Whether the app uses the production server (R.string.server_address_default). */
internal fun Context.usesProductionServer(): Boolean {
    val address = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.KEY_ADDRESS_IP, null)
        ?: getString(R.string.server_address_initial)
    return address == getString(R.string.server_address_default)
}
