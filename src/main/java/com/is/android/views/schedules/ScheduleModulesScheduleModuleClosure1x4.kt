/*
 * Koin definition function that builds GetTodZoneDetailUseCase from Android Resources and a
 * LineRepository taken from the scope.
 */
package com.`is`.android.views.schedules

import android.content.res.Resources
import com.calberio.repository.core.data.line.LineRepository
import com.`is`.android.domain.usecases.GetTodZoneDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleModulesScheduleModuleClosure1x4 : Function2<Scope, ParametersHolder, GetTodZoneDetailUseCase> {
    /**
     * Both values are resolved before construction. If either type is missing, this throws before
     * the use case exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTodZoneDetailUseCase {
        val repository = scope.get<LineRepository>()
        val resources = scope.get<Resources>()
        // The constructor takes Resources first and the repository second, the reverse of the
        // order in which they were resolved above.
        return GetTodZoneDetailUseCase(
            resources,
            repository
        )
    }
}
