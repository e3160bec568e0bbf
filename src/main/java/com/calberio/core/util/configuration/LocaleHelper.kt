package com.calberio.core.util.configuration

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.annotation.StringRes
import com.calberio.core.R
import com.calberio.core.data.preferences.PreferenceKeys
import java.util.Locale

/**
 * The language the user chose for the app. The choices are R.array.settings_languages_codes
 * ("default" follows the device); the preference [PreferenceKeys.PREF_LOCALE] keeps the choice,
 * as its index in that list or as its language code.
 */
object LocaleHelper {

    private const val DEVICE_LANGUAGE = "default"

    /** The locale of the choice at [index], the device's for "default"; null when there is no such choice. */
    fun localeFromLanguageSelector(context: Context, index: Int): Locale? =
        context.resources.getStringArray(R.array.settings_languages_codes).getOrNull(index)?.let { code ->
            if (code == DEVICE_LANGUAGE) Locale.getDefault() else Locale(code)
        }

    /** The index of the language the user chose, 0 (the first choice) when none is stored or it is unknown. */
    fun getDefaultLocaleIndex(prefs: SharedPreferences, resources: Resources): Int {
        val codes = resources.getStringArray(R.array.settings_languages_codes)
        val stored = prefs.getString(PreferenceKeys.PREF_LOCALE, null) ?: return 0
        return stored.toIntOrNull()?.takeIf { it in codes.indices }
            ?: codes.indexOfFirst { it.equals(stored, ignoreCase = true) }.takeIf { it >= 0 }
            ?: 0
    }

    /** The language code of the user's choice (the device's for "default"). */
    private fun getLanguage(prefs: SharedPreferences, resources: Resources): String {
        val code = resources.getStringArray(R.array.settings_languages_codes)
            .getOrNull(getDefaultLocaleIndex(prefs, resources))
        return if (code == null || code == DEVICE_LANGUAGE) Locale.getDefault().language else code
    }

    /**
     * The web address [urlRes] with the network id (first placeholder) and the user's language (second) filled in.
     */
    fun formatLinkWithNetworkIdAndLang(@StringRes urlRes: Int, networkId: Int, resources: Resources, prefs: SharedPreferences): String =
        String.format(Locale.ROOT, resources.getString(urlRes), networkId, getLanguage(prefs, resources))
}
