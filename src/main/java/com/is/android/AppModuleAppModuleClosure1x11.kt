/*
 * A Koin definition function that returns the FCMConfig defined in the scope as the
 * MessagingListener, without building one itself.
 */
package com.`is`.android

import com.calberio.messaging.MessagingListener
import com.`is`.android.infrastructure.config.FCMConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x11 : (Scope, ParametersHolder) -> MessagingListener {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MessagingListener =
        with(scope) {
            // Koin's get fails if the scope has no FCMConfig definition.
            get<FCMConfig>()
        }
}
