/*
 * Sets up the route feature's Koin wiring. invoke takes a Module and, inside with(module), binds
 * fifteen types to definition objects named after this closure with suffixes 1x1 to 1x15. Nine use
 * cases are registered as singles and six types as factories. The type argument of each call is
 * the key that later lookups resolve against.
 */
package com.calberio.route.koin

import com.calberio.core.domain.SetAvoidDisruptionFlag
import com.calberio.core.domain.SetRouteRefreshFlag
import com.calberio.route.domain.GetAvoidItemsUseCase
import com.calberio.route.domain.GetAvoidLinesRequestUseCase
import com.calberio.route.domain.GetAvoidStopsRequestUseCase
import com.calberio.route.domain.GetJourneyFastestTimeUseCase
import com.calberio.route.domain.GetJourneyUseCase
import com.calberio.route.domain.RemoveAvoidLineUseCase
import com.calberio.route.domain.RemoveAvoidStopUseCase
import com.calberio.route.domain.RequestJourneyUseCase
import com.calberio.route.domain.StartRoadMapUseCase
import com.calberio.route.domain.flextime.GetFlextimeJourney
import com.calberio.route.ui.RouteViewModel
import com.calberio.route.ui.result.ResultViewModel
import com.calberio.route.ui.via.ViaViewModel
import org.koin.core.module.Module

// Registers the route use cases as singletons and the flags and view models as factories.
internal object RouteModuleRouteModuleClosure : Function1<Module, Unit> {
	override fun invoke(module: Module) {
		with(module) {
			// A single runs its definition once and gives that same instance to every later lookup
			// of RequestJourneyUseCase and the eight use cases below.
			single<RequestJourneyUseCase>(definition = RouteModuleRouteModuleClosure1x1)
			single<GetJourneyUseCase>(definition = RouteModuleRouteModuleClosure1x2)
			single<GetJourneyFastestTimeUseCase>(definition = RouteModuleRouteModuleClosure1x3)
			single<StartRoadMapUseCase>(definition = RouteModuleRouteModuleClosure1x4)
			single<GetAvoidLinesRequestUseCase>(definition = RouteModuleRouteModuleClosure1x5)
			single<GetAvoidStopsRequestUseCase>(definition = RouteModuleRouteModuleClosure1x6)
			single<GetAvoidItemsUseCase>(definition = RouteModuleRouteModuleClosure1x7)
			single<RemoveAvoidLineUseCase>(definition = RouteModuleRouteModuleClosure1x8)
			single<RemoveAvoidStopUseCase>(definition = RouteModuleRouteModuleClosure1x9)
			// A factory runs its definition on every lookup, so no two callers share an instance.
			factory<SetRouteRefreshFlag>(definition = RouteModuleRouteModuleClosure1x10)
			factory<SetAvoidDisruptionFlag>(definition = RouteModuleRouteModuleClosure1x11)
			factory<GetFlextimeJourney>(definition = RouteModuleRouteModuleClosure1x12)

			// These view models use plain factory rather than a view model definition, so each get
			// builds a new one.
			factory<RouteViewModel>(definition = RouteModuleRouteModuleClosure1x13)
			factory<ViaViewModel>(definition = RouteModuleRouteModuleClosure1x14)
			factory<ResultViewModel>(definition = RouteModuleRouteModuleClosure1x15)
		}
	}
}
