/*
 * Koin definition function that builds a ScheduleRemoteDataSource from two services resolved in
 * the calling scope.
 */
package com.`is`.android.views.schedules

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.schedules.ScheduleRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x1 : Function2<Scope, ParametersHolder, ScheduleRemoteDataSource> {

    /**
     * Both arguments come from scope.get, which throws if the scope has no definition for that
     * type; the parameters holder is not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScheduleRemoteDataSource =
        ScheduleRemoteDataSource(
            scope.get<InstantCoreService>(),
            scope.get<AppNetworkManager>()
        )
}
