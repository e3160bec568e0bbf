/*
 * Koin factory that gets a SearchDatabase from the scope and returns its PlaceDao.
 */
package com.calberio.repository.searchplace.koin

import com.calberio.repository.searchplace.data.PlaceDao
import com.calberio.repository.searchplace.util.SearchDatabase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceModulePlaceModuleClosure1x2 : (Scope, ParametersHolder) -> PlaceDao  {
    /**
     * The database must already be resolvable in the scope, or the lookup throws.
     */
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): PlaceDao = it.get<SearchDatabase>().placeDao()
}
