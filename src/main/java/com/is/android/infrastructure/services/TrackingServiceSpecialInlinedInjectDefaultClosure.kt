/*
 * Captures a component, an optional qualifier and an optional parameters factory, and exposes them
 * as a function value whose call fetches ApiAvailability from that component's Koin scope.
 */
package com.`is`.android.infrastructure.services

import android.content.ComponentCallbacks
import com.calberio.commonservices.ApiAvailability
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves [ApiAvailability] from the Koin scope of the given component.
 */
class TrackingServiceSpecialInlinedInjectDefaultClosure(
    private val thisInject: ComponentCallbacks,
    private val qualifierValue: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ApiAvailability {
    /**
     * Each call repeats the scope lookup because nothing is cached here, and a null qualifier or
     * parameters factory is passed through unchanged.
     */
    override fun invoke(): ApiAvailability =
        thisInject.getKoinScope().get(qualifier = qualifierValue, parameters = parameters)
}
