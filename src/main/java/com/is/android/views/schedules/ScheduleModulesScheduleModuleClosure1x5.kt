/*
 * Koin definition function that builds GetBusLineStopsUseCase around the LineRepository resolved
 * from the calling scope.
 */
package com.`is`.android.views.schedules

import com.calberio.repository.core.data.line.LineRepository
import com.`is`.android.domain.usecases.realtime.GetBusLineStopsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x5 : Function2<Scope, ParametersHolder, GetBusLineStopsUseCase> {

    /**
     * The only dependency is the LineRepository from scope.get. The parameters holder is ignored,
     * so any values passed at injection have no effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetBusLineStopsUseCase =
        GetBusLineStopsUseCase(
            scope.get<LineRepository>()
        )
}
