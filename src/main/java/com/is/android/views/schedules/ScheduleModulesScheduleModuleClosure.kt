/*
 * Fills the schedules' Koin module. The data source and repository are singletons, the use cases
 * are factories built on each request, and the two view models are scoped to their owner.
 */
package com.`is`.android.views.schedules

import com.`is`.android.data.schedules.ScheduleRemoteDataSource
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.usecases.GetAirportsUseCase
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.domain.usecases.GetFlightSchedulesUseCase
import com.`is`.android.domain.usecases.realtime.GetBusLineRealTimeUseCase
import com.`is`.android.domain.usecases.realtime.GetBusLineStopsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Declarations of the schedules' Koin module.
internal object ScheduleModulesScheduleModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // The definition bodies of these lines are separate closure objects; the type argument
            // is the type callers resolve.
            single<ScheduleRemoteDataSource>(definition = ScheduleModulesScheduleModuleClosure1x1)
            single<ScheduleRepository>(definition = ScheduleModulesScheduleModuleClosure1x2)
            // viewModel definitions give one instance per ViewModelStore, so screens sharing the
            // activity's store share one SharedSchedulesViewModel.
            viewModel<SharedSchedulesViewModel>(definition = ScheduleModulesScheduleModuleClosure1x3)
            factory<GetBusLineStopsUseCase>(definition = ScheduleModulesScheduleModuleClosure1x5)
            factory<GetBusLineRealTimeUseCase>(definition = ScheduleModulesScheduleModuleClosure1x6)
            viewModel<SchedulesTabFragmentViewModel>(definition = ScheduleModulesScheduleModuleClosure1x9)
            // Each get() resolves the constructor's one argument by its type from the loaded
            // modules.
            factory { GetAirportsUseCase(get()) }
            factory { GetFlightSchedulesUseCase(get()) }
            // the schedules' tabs read the favourites through their legacy interface
            single<FavoritesManager> { get<FavoritesManagerImpl>() }
        }
    }
}
