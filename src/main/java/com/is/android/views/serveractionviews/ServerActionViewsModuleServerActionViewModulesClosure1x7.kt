/*
 * Builds a ServerActionRepository for a Koin definition by resolving the tag manager and five
 * action repositories from the given scope, and ignores the parameters holder.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.instantbase.actions.CoreActionRepository
import com.calberio.instantbase.actions.IdfmActionRepository
import com.calberio.instantbase.actions.MaasActionRepository
import com.calberio.instantbase.actions.MaasProActionRepository
import com.calberio.instantbase.actions.RideSharingActionRepository
import com.calberio.instantbase.actions.ServerActionRepository
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleServerActionViewModulesClosure1x7 : (Scope, ParametersHolder) -> ServerActionRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServerActionRepository {
        // Each get throws if its type has no definition in the scope, so those dependencies must
        // be registered; getOrNull lets the Idfm repository be absent and passes null instead.
        return ServerActionRepository(
            scope.get<SDKTagManager>(),
            scope.get<MaasActionRepository>(),
            scope.get<CoreActionRepository>(),
            scope.get<RideSharingActionRepository>(),
            scope.getOrNull<IdfmActionRepository>(),
            scope.get<MaasProActionRepository>()
        )
    }
}
