/*
 * Declares Koin modules for the search feature: two register local use cases under interop
 * interfaces, and two take their definitions from declaration objects.
 */
package com.calberio.search.koin

import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.feature.interop.search.GetSearchHistoryUseCase
import com.calberio.search.domain.DeleteSearchItemByIdLocalUseCase
import com.calberio.search.domain.GetRecentItemsLocalUseCase
import org.koin.dsl.bind
import org.koin.dsl.module

val recentItemsModule = module {
    // factory builds a new instance on every lookup, and bind lets the same definition also
    // resolve as the interface type.
    factory { GetRecentItemsLocalUseCase(get()) } bind GetSearchHistoryUseCase::class
}

val deleteSearchItemByIdModule = module {
    factory { DeleteSearchItemByIdLocalUseCase(get()) } bind DeleteSearchHistoryUseCase::class
}

val updateLocalPlacesModule = module(moduleDeclaration = SearchModuleUpdateLocalPlacesModuleClosure)

val searchModule = module(moduleDeclaration = SearchModuleSearchModuleClosure)
