/*
 * Creates the avoid-disruption flag setter as a factory with no dependencies, so every injection
 * point receives its own separate instance.
 */
package com.calberio.core.koin

import com.calberio.core.domain.SetAvoidDisruptionFlag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object SetAvoidDisruptionFlagDefinition : Function2<Scope, ParametersHolder, SetAvoidDisruptionFlag> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetAvoidDisruptionFlag {
        return SetAvoidDisruptionFlag()
    }
}
