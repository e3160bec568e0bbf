/*
 * Exposes the schedules Koin module, whose definitions are declared by
 * ScheduleModulesScheduleModuleClosure.
 */
package com.`is`.android.views.schedules

import org.koin.core.module.Module
import org.koin.dsl.module

val scheduleModule: Module = module(moduleDeclaration = ScheduleModulesScheduleModuleClosure)
