package com.calberio.route.koin

import org.koin.dsl.module

/** The route screen: the journey search, its results and its avoided lines and stops. */
val routeModule = module(moduleDeclaration = RouteModuleRouteModuleClosure)

/** The journeys of the route screen, shared with the app's other screens (the data check, the guiding). */
val journeysModule = module(moduleDeclaration = RouteModuleJourneysModuleClosure)

/** The journey settings: the modes and trip options of the journey search. */
val settings = module(moduleDeclaration = RouteModuleSettingsClosure)
