/*
 * Resolves an AppNetworkManager from a component's Koin scope when invoked, passing an optional
 * qualifier and parameter supplier.
 */
package com.`is`.android.views.plans

import android.content.ComponentCallbacks
import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NetworkPlansDispatcherSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AppNetworkManager {
    /**
     * The lookup runs on every call rather than once, so each invocation queries the scope again.
     */
    override fun invoke(): AppNetworkManager {
        return callbacks.getKoinScope()
            .get(AppNetworkManager::class, qualifier, parameters)
    }

}
