/*
 * Constructs the FCMTokenRepository for Koin, filling its two constructor parameters from the
 * scope according to their declared types.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.fcm.FCMTokenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x32 : (Scope, ParametersHolder) -> FCMTokenRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FCMTokenRepository = with(scope) {
        FCMTokenRepository(get(), get())
    }
}
