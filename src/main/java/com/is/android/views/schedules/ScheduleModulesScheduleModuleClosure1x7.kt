/*
 * Koin definition function that builds RealTimeViewModel from the two bus line use cases, the
 * Android context and a MapKitViewModelDelegate.
 */
package com.`is`.android.views.schedules

import com.calberio.core.util.map.MapKitViewModelDelegate
import com.`is`.android.domain.usecases.realtime.GetBusLineRealTimeUseCase
import com.`is`.android.domain.usecases.realtime.GetBusLineStopsUseCase
import com.`is`.android.views.schedules.realtime.RealTimeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x7 : Function2<Scope, ParametersHolder, RealTimeViewModel> {

    /**
     * The argument order is stops use case, real-time use case, context, then map delegate.
     * androidContext() throws if Koin was started without an Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RealTimeViewModel =
        RealTimeViewModel(
            scope.get<GetBusLineStopsUseCase>(),
            scope.get<GetBusLineRealTimeUseCase>(),
            scope.androidContext(),
            scope.get<MapKitViewModelDelegate>()
        )
}
