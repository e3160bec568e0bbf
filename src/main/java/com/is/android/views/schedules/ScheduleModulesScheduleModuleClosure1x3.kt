/*
 * Koin definition function that builds SharedSchedulesViewModel from a dispatcher provider, the
 * schedule repository and the tag manager.
 */
package com.`is`.android.views.schedules

import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.data.schedules.ScheduleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x3 : Function2<Scope, ParametersHolder, SharedSchedulesViewModel> {

    /**
     * Arguments follow the constructor order: dispatchers, repository, tag manager. Each is looked
     * up with scope.get, and a missing definition throws here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedSchedulesViewModel =
        SharedSchedulesViewModel(
            scope.get<CoroutinesDispatcherProvider>(),
            scope.get<ScheduleRepository>(),
            scope.get<SDKTagManager>()
        )
}
