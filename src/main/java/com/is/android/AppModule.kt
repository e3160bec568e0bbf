package com.`is`.android

import org.koin.core.module.Module
import org.koin.dsl.module

/** The application's own definitions: managers, user, favourites, push messaging, search and image loading. */
val appModule: Module = module(moduleDeclaration = AppModuleAppModuleClosure)
