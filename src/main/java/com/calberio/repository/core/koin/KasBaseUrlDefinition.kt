/*
 * Builds the Kas base URL for Koin by reading the stored server address from the injected
 * SharedPreferences and the app resources, then appending kas/v1/ with no separator added.
 */
package com.calberio.repository.core.koin

import android.content.SharedPreferences
import com.calberio.repository.core.util.getStoredServerAddress
import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val KasBaseUrlDefinition: Definition<BaseUrlString.Kas> = {
    val sharedPreferences = get<SharedPreferences>()
    val resources = androidContext().resources

    val baseUrl = getStoredServerAddress(sharedPreferences, resources) + "kas/v1/"

    BaseUrlString.Kas(baseUrl)
}
