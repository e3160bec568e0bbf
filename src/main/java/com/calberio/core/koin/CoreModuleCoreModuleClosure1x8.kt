package com.calberio.core.koin

import android.content.Context
import androidx.work.WorkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @see WorkManager
 *
 * Provides the [WorkManager] instance for the resolved [Context]
 */
internal object CoreModuleCoreModuleClosure1x8 : (Scope, ParametersHolder) -> WorkManager {
    override fun invoke(scope: Scope, it: ParametersHolder): WorkManager =
        WorkManager.getInstance(scope.get<Context>())
}
