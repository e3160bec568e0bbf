/*
 * Maps each nullable TokenEntity from upstream to an AppToken through toAppToken and forwards it
 * downstream. Null passes through unchanged.
 */
package com.calberio.repository.core.data.token

import com.calberio.model.core.data.token.AppToken
import com.calberio.repository.core.data.token.model.TokenEntity
import com.calberio.repository.core.data.token.model.toAppToken
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class TokenLocalDataSourceAppTokenCollector(
    val collector: FlowCollector<AppToken?>
) : FlowCollector<TokenEntity?> {
    override suspend fun emit(value: TokenEntity?) {
        collector.emit(
            if (value != null) {
                toAppToken(value)
            } else {
                // Null is forwarded rather than skipped, so downstream receives exactly one
                // emission for each upstream value.
                null
            } as AppToken?
        )
    }
}
