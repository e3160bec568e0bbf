/*
 * Koin definition function that builds GetBusLineRealTimeUseCase from the LineRepository resolved
 * in the calling scope.
 */
package com.`is`.android.views.schedules

import com.calberio.repository.core.data.line.LineRepository
import com.`is`.android.domain.usecases.realtime.GetBusLineRealTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x6 : Function2<Scope, ParametersHolder, GetBusLineRealTimeUseCase> {

    /**
     * The LineRepository is looked up with scope.get, the same call the stops use case makes; the
     * injection parameters are not used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetBusLineRealTimeUseCase =
        GetBusLineRealTimeUseCase(
            scope.get<LineRepository>()
        )
}
