/*
 * Exposes the favorites Koin module built from FavoriteModuleFavoriteModuleClosure's declarations.
 */
package com.`is`.android.favorites.koin

import org.koin.core.module.Module
import org.koin.dsl.module

val favoriteModule: Module = module(moduleDeclaration = FavoriteModuleFavoriteModuleClosure)
