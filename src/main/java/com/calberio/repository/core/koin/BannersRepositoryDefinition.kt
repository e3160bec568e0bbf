/*
 * Binds BannersRepository to DefaultBannersRepository, resolving its remote and local data sources
 * from the Koin scope by type; both must be declared in a loaded module, or resolution fails on
 * first use.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.banners.BannersRepository
import com.calberio.repository.core.data.transport.banners.DefaultBannersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BannersRepositoryDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): BannersRepository =
        DefaultBannersRepository(
            remoteDataSource = scope.get(),
            localDataSource = scope.get()
        )
}
