package com.calberio.core.domain.contacts

import android.content.Context
import android.content.SharedPreferences

import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager

import java.util.Locale

class GetContactsUseCase(private val networkManager: AppNetworkManager, private val sharedPreferences: SharedPreferences) {
    fun invoke(context: Context): List<AppNetwork.Contact> {
        Timber.i("Fetching all contacts and filter them with current lang")
        // Falls back to selector 0 when the stored value is not a number
        val selectedLocale = LocaleHelper.localeFromLanguageSelector(
            context,
            runCatching { sharedPreferences.getString("pref_app_locale_language", "0")!!.toInt() }.getOrDefault(0)
        )

        val localizedContacts = networkManager.network.contacts.sortedBy { it.order }
            .filter { it.lang.lowercase(Locale.getDefault()) == (selectedLocale?.language?.lowercase(Locale.getDefault()) ?: "") }

        // Without a match for the current language, use the contacts that have no language
        return if (localizedContacts.isEmpty()) networkManager.network.contacts.filter { it.lang == "" }
        else localizedContacts
    }
}
