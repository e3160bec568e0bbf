/*
 * Looks up an SDKTagManager in the Koin scope of the given component each time it is invoked,
 * passing the optional qualifier and parameter supplier through unchanged.
 */
package com.calberio.menu.settings.general

import android.content.ComponentCallbacks
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazy access to the SDKTagManager from the Koin scope of the component.
 */
class SettingsFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SDKTagManager {

    /**
     * Nothing is cached here, so every call asks the scope again.
     */
    override fun invoke(): SDKTagManager {
        return callbacks.getKoinScope().get(SDKTagManager::class, qualifier, parameters)
    }
}
