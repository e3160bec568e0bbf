/*
 * Provides the Messenger-launching contact use case as a factory; the contacts picker definition
 * pulls it in and gets a fresh instance each time.
 */
package com.calberio.core.koin

import com.calberio.core.domain.contacts.StartFacebookMessengerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object StartFacebookMessengerUseCaseDefinition : Function2<Scope, ParametersHolder, StartFacebookMessengerUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartFacebookMessengerUseCase {
        return StartFacebookMessengerUseCase()
    }
}
