/*
 * Creates RemoteBannerDataSource, whose only dependency, coreServiceV1, is resolved from the Koin
 * scope by its declared type; passed parameters are ignored.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.banners.RemoteBannerDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteBannerDataSourceDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): RemoteBannerDataSource =
        RemoteBannerDataSource(
            coreServiceV1 = scope.get()
        )
}
