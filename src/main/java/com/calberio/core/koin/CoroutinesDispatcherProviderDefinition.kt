/*
 * Supplies the dispatcher bundle for coroutine work, registered as a single so all consumers share
 * one instance.
 */
package com.calberio.core.koin

import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object CoroutinesDispatcherProviderDefinition : Function2<Scope, ParametersHolder, CoroutinesDispatcherProvider> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CoroutinesDispatcherProvider {
        // Main is for UI work, Default for CPU-bound computation and IO for blocking input and
        // output, all taken from the standard kotlinx.coroutines dispatchers.
        return CoroutinesDispatcherProvider(
            mainDispatcher = Dispatchers.Main,
            computationDispatcher = Dispatchers.Default,
            ioDispatcher = Dispatchers.IO
        )
    }
}
