/*
 * Exposes the app's default SharedPreferences as a Koin single, the same store that UserSession
 * and GetContactsUseCase both receive.
 */
package com.calberio.core.koin

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Create the SharedPreferences once
 */
internal object SharedPreferencesDefinition : Function2<Scope, ParametersHolder, SharedPreferences> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences {
        // androidContext throws if Koin was started without an Android context.
        val context = scope.androidContext()
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
