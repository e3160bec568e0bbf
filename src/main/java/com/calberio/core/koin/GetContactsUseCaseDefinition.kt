/*
 * Builds the contacts-fetching use case from the network manager and the shared preferences found
 * in the Koin scope.
 */
package com.calberio.core.koin

import android.content.SharedPreferences
import com.calberio.core.domain.contacts.GetContactsUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object GetContactsUseCaseDefinition : Function2<Scope, ParametersHolder, GetContactsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetContactsUseCase {
        // SharedPreferences resolves to the single default preferences instance, so this use case
        // shares one store with UserSession.
        return GetContactsUseCase(
            appNetworkManager = scope.get<AppNetworkManager>(),
            sharedPreferences = scope.get<SharedPreferences>()
        )
    }
}
