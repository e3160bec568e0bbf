/*
 * Returns a new email-sending use case for each factory lookup; it depends on nothing, so scope
 * and parameters go unused.
 */
package com.calberio.core.koin

import com.calberio.core.domain.SendEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object SendEmailUseCaseDefinition : Function2<Scope, ParametersHolder, SendEmailUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendEmailUseCase {
        return SendEmailUseCase()
    }
}
