package com.calberio.core.koin

import com.calberio.core.util.AccessibilityHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @see AccessibilityHelper
 *
 * Provides an [AccessibilityHelper] bound to the Android context
 */
internal object CoreModuleCoreModuleClosure1x5 : (Scope, ParametersHolder) -> AccessibilityHelper {
    override fun invoke(scope: Scope, it: ParametersHolder): AccessibilityHelper =
        AccessibilityHelper(scope.androidContext())
}
