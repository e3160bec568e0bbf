/*
 * Resolves an FCMConfig from the Koin scope of the given component each time it is invoked,
 * forwarding the optional qualifier and parameters factory.
 */
package com.`is`.android.views

import android.content.ComponentCallbacks
import com.`is`.android.infrastructure.config.FCMConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainCalbeRioSpecialInlinedInjectDefaultClosure5(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<Any?> {
    /**
     * Each call does a fresh scope lookup; nothing is cached in this class.
     */
    override operator fun invoke(): Any? =
        callbacks.getKoinScope().get(FCMConfig::class, qualifier, function)
}
