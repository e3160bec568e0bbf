/*
 * Combines two Koin modules into one list: the server-action view definitions, followed by the
 * MaaS-related definitions from maasRelatedModule.
 */
package com.`is`.android.views.serveractionviews

import org.koin.core.module.Module
import org.koin.dsl.module

val serverActionViewModules: List<Module> = module(
    moduleDeclaration = ServerActionViewsModuleServerActionViewModulesClosure
) + maasRelatedModule()

fun maasRelatedModule(): Module = module(moduleDeclaration = ServerActionViewsModuleMaasRelatedModuleClosure)
