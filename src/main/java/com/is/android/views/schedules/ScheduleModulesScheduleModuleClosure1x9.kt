/*
 * Koin definition function that creates SchedulesTabFragmentViewModel.
 */
package com.`is`.android.views.schedules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x9 :
    Function2<Scope, ParametersHolder, SchedulesTabFragmentViewModel> {

    /**
     * The constructor takes no arguments, so neither the scope nor the parameters are read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SchedulesTabFragmentViewModel =
        SchedulesTabFragmentViewModel()
}
