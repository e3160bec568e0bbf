/*
 * Creates the phone-call contact use case with no dependencies, one per lookup, for injection into
 * the contacts picker use case.
 */
package com.calberio.core.koin

import com.calberio.core.domain.contacts.StartPhoneCallUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object StartPhoneCallUseCaseDefinition : Function2<Scope, ParametersHolder, StartPhoneCallUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartPhoneCallUseCase {
        return StartPhoneCallUseCase()
    }
}
