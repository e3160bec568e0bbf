package com.calberio.homearoundme.koin

import org.koin.dsl.module

/** The home and around me: its use cases, delegates and view models (HomeModuleHomeAroundMeModuleClosure). */
val homeAroundMeModule = module(moduleDeclaration = HomeModuleHomeAroundMeModuleClosure)
