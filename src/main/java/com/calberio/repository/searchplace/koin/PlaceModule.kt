/*
 * Builds the place search Koin module from the declarations in PlaceModulePlaceModuleClosure.
 */
package com.calberio.repository.searchplace.koin

import org.koin.core.module.Module
import org.koin.dsl.module

val placeModule: Module = module(moduleDeclaration = PlaceModulePlaceModuleClosure)
