/*
 * A Koin definition function that builds UpdatePushTokenUseCase from four dependencies it resolves
 * in the scope: the token and FCM token repositories, the dispatcher provider, and Messaging.
 */
package com.`is`.android

import com.calberio.messaging.Messaging
import com.calberio.repository.core.data.fcm.FCMTokenRepository
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.infrastructure.fcm.UpdatePushTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x18 : (Scope, ParametersHolder) -> UpdatePushTokenUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdatePushTokenUseCase =
        with(scope) {
            // The arguments are passed by position, so their order must match the constructor's
            // parameters.
            UpdatePushTokenUseCase(
                get<TokenRepository>(),
                get<FCMTokenRepository>(),
                get<CoroutinesDispatcherProvider>(),
                get<Messaging>()
            )
        }
}
