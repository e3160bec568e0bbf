/*
 * Assembles the contacts picker use case by pulling its four contact-action use cases and the tag
 * manager out of the Koin scope. Those use cases are registered as factories, so each picker built
 * here gets fresh instances of them. SDKTagManager comes from whatever the scope holds for that
 * type.
 */
package com.calberio.core.koin

import com.calberio.core.domain.contacts.DisplayContactsPickerUseCase
import com.calberio.core.domain.contacts.GetContactsUseCase
import com.calberio.core.domain.contacts.StartFacebookMessengerUseCase
import com.calberio.core.domain.contacts.StartPhoneCallUseCase
import com.calberio.core.domain.contacts.StartSendContactEmailUseCase
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object DisplayContactsPickerUseCaseDefinition : Function2<Scope, ParametersHolder, DisplayContactsPickerUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisplayContactsPickerUseCase {
        // Each scope.get throws if its type has no definition, so the picker cannot be built
        // unless all five dependencies resolve.
        return DisplayContactsPickerUseCase(
            getContactsUseCase = scope.get<GetContactsUseCase>(),
            startPhoneCallUseCase = scope.get<StartPhoneCallUseCase>(),
            startFacebookMessengerUseCase = scope.get<StartFacebookMessengerUseCase>(),
            startSendContactEmailUseCase = scope.get<StartSendContactEmailUseCase>(),
            sdkTagManager = scope.get<SDKTagManager>()
        )
    }
}
