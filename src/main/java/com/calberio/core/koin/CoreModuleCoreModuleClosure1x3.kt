package com.calberio.core.koin

import android.content.res.Resources
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @see Resources
 *
 * Provides the [Resources] of the Android context
 */
internal object CoreModuleCoreModuleClosure1x3 : (Scope, ParametersHolder) -> Resources {
    override fun invoke(scope: Scope, it: ParametersHolder): Resources =
        scope.androidContext().resources
}
