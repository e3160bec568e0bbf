/*
 * Koin factory lambda that supplies ActionInterop as a DefaultActionInterop and ignores the scope
 * and parameters.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.data.actions.ActionInterop
import com.calberio.instantbase.actions.DefaultActionInterop
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleServerActionViewModulesClosure1x8 : (Scope, ParametersHolder) -> ActionInterop {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActionInterop {
        // Each invoke builds a new instance.
        return DefaultActionInterop()
    }
}
