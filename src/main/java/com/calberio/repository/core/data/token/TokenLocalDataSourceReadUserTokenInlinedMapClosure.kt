/*
 * Exposes a flow of nullable TokenEntity values as a lazy flow of nullable UserToken values.
 */
package com.calberio.repository.core.data.token

import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.model.TokenEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class TokenLocalDataSourceReadUserTokenInlinedMapClosure(
    val upstream: Flow<TokenEntity?>,
) : Flow<UserToken?> {
    override suspend fun collect(collector: FlowCollector<UserToken?>) {
        // Each collect restarts upstream, converting every entity through
        // TokenLocalDataSourceUserTokenCollector.
        upstream.collect(TokenLocalDataSourceUserTokenCollector(collector))
    }
}
