/*
 * Supplies a GetPlanDataUseCase on demand by resolving it from the Koin scope of the given
 * component callbacks, using the stored qualifier and parameters.
 */
package com.calberio.feature.transport.networkplans.domain

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MapDownloaderServiceSpecialInlinedInjectDefaultClosure(
    val componentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
) : Function0<GetPlanDataUseCase> {
    /**
     * Each call performs a fresh lookup, so whether the same instance returns depends on how the
     * definition is registered.
     */
    override operator fun invoke(): GetPlanDataUseCase =
        componentCallbacks.getKoinScope().get<GetPlanDataUseCase>(GetPlanDataUseCase::class, qualifier, parameters)
}
