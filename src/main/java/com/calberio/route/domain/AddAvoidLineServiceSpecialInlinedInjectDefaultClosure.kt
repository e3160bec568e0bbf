/*
 * Resolves an AvoidLineUseCase from the Koin scope of an Android component whenever it is invoked.
 */
package com.calberio.route.domain

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazy property delegate.
 */
class AddAvoidLineServiceSpecialInlinedInjectDefaultClosure(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AvoidLineUseCase> {
    /**
     * Looks the instance up on every call; a null qualifier selects the unqualified definition,
     * and parameters, when given, supplies the definition's arguments.
     */
    override fun invoke(): AvoidLineUseCase {
        return thisInject.getKoinScope().get(AvoidLineUseCase::class, qualifier, parameters)
    }
}
