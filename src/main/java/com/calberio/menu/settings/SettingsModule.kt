/*
 * Builds the settings Koin module from the declaration object given as moduleDeclaration.
 */
package com.calberio.menu.settings

import org.koin.dsl.module

val settingsModule = module(moduleDeclaration = SettingsModuleSettingsModuleClosure)
