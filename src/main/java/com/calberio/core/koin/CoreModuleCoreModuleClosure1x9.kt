/*
 * Koin factory lambda that resolves a Context from the scope and returns the LocalBroadcastManager
 * obtained for it.
 */
package com.calberio.core.koin

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @see [LocalBroadcastManager]
 *
 * Provides the [LocalBroadcastManager] instance for the resolved [Context]
 */
internal object CoreModuleCoreModuleClosure1x9 : (Scope, ParametersHolder) -> LocalBroadcastManager {
    /**
     * The parameters holder is ignored; scope.get throws if the scope cannot resolve a Context.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(scope.get<Context>())
}
