/*
 * Builds the single UserSession on top of the shared default preferences, the same store that
 * GetContactsUseCase receives from the scope.
 */
package com.calberio.core.koin

import android.content.SharedPreferences
import com.calberio.core.data.session.UserSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object UserSessionDefinition : Function2<Scope, ParametersHolder, UserSession> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): UserSession {
        return UserSession(sharedPreferences = scope.get<SharedPreferences>())
    }
}
