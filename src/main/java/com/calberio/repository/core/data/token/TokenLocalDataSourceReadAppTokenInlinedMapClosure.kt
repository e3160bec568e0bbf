/*
 * Exposes a flow of nullable TokenEntity values as a lazy flow of nullable AppToken values.
 */
package com.calberio.repository.core.data.token

import com.calberio.model.core.data.token.AppToken
import com.calberio.repository.core.data.token.model.TokenEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class TokenLocalDataSourceReadAppTokenInlinedMapClosure(
    val upstream: Flow<TokenEntity?>,
) : Flow<AppToken?> {
    override suspend fun collect(collector: FlowCollector<AppToken?>) {
        // Each collect restarts upstream, converting every entity through
        // TokenLocalDataSourceAppTokenCollector.
        upstream.collect(TokenLocalDataSourceAppTokenCollector(collector))
    }
}
