/*
 * Creates LocalBannerDataSource, resolving its transportDatabase argument from the Koin scope by
 * the constructor's declared type; passed parameters are ignored.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.banners.LocalBannerDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocalBannerDataSourceDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): LocalBannerDataSource =
        LocalBannerDataSource(
            transportDatabase = scope.get()
        )
}
