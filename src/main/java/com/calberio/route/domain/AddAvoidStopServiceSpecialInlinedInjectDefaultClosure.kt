/*
 * Resolves an AvoidStopUseCase from the Koin scope of an Android component whenever it is invoked.
 */
package com.calberio.route.domain

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazy property delegate.
 */
class AddAvoidStopServiceSpecialInlinedInjectDefaultClosure(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AvoidStopUseCase> {
    /**
     * Looks the instance up on every call; a null qualifier selects the unqualified definition,
     * and parameters, when given, supplies the definition's arguments.
     */
    override fun invoke(): AvoidStopUseCase {
        return thisInject.getKoinScope().get(AvoidStopUseCase::class, qualifier, parameters)
    }
}
