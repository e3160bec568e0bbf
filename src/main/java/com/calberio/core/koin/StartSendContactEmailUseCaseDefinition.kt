/*
 * Creates the contact-email use case as a no-argument factory;
 * DisplayContactsPickerUseCaseDefinition resolves it along with the other contact actions when
 * building the picker.
 */
package com.calberio.core.koin

import com.calberio.core.domain.contacts.StartSendContactEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object StartSendContactEmailUseCaseDefinition : Function2<Scope, ParametersHolder, StartSendContactEmailUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartSendContactEmailUseCase {
        return StartSendContactEmailUseCase()
    }
}
