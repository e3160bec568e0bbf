/*
 * Function object that resolves a FusedLocationClient from Koin each time it is invoked, using the
 * stored qualifier and the optional parameter factory.
 */
package com.`is`.android

import com.calberio.core.util.location.FusedLocationClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ContentsSpecialInlinedInjectDefaultClosure8(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FusedLocationClient {
    override operator fun invoke(): FusedLocationClient {
        // A component with its own scope resolves from that scope, so scoped bindings are found.
        // Any other component falls back to the root scope of its Koin instance.
        val koinScope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return koinScope.get(qualifier = qualifier, parameters = parameters)
    }
}
