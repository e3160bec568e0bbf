/*
 * Koin definition function that builds TodDetailViewModel from the Android context, the TOD zone
 * detail use case and a MapKitViewModelDelegate.
 */
package com.`is`.android.views.schedules

import com.calberio.core.util.map.MapKitViewModelDelegate
import com.`is`.android.domain.usecases.GetTodZoneDetailUseCase
import com.`is`.android.views.schedules.toddetail.TodDetailViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x8 : Function2<Scope, ParametersHolder, TodDetailViewModel> {
    /**
     * The context comes first and is fetched with androidContext(), which throws if none was
     * registered. The use case and delegate come from scope.get.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TodDetailViewModel =
        TodDetailViewModel(
            scope.androidContext(),
            scope.get<GetTodZoneDetailUseCase>(),
            scope.get<MapKitViewModelDelegate>()
        )
}
