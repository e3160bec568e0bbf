/*
 * Adds a single JourneyRepository to a Koin module, created once from three dependencies resolved
 * by the container.
 */
package com.calberio.route.koin

import com.calberio.repository.journey.data.JourneyRepository
import org.koin.core.module.Module

internal object RouteModuleJourneysModuleClosure : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        with(module) {
            single { JourneyRepository(get(), get(), get()) }
        }
    }
}
