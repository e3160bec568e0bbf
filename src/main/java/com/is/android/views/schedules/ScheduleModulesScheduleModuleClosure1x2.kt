/*
 * Koin definition function that wraps a ScheduleRemoteDataSource from the scope in a
 * ScheduleRepository.
 */
package com.`is`.android.views.schedules

import com.`is`.android.data.schedules.ScheduleRemoteDataSource
import com.`is`.android.data.schedules.ScheduleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x2 : Function2<Scope, ParametersHolder, ScheduleRepository> {

    /**
     * The data source is fetched with scope.get, so resolving it may in turn resolve its own
     * dependencies; parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScheduleRepository =
        ScheduleRepository(
            scope.get<ScheduleRemoteDataSource>()
        )
}
