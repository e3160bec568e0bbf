/*
 * Maps each nullable TokenEntity from upstream to a UserToken through toUserToken and forwards it
 * downstream. Null passes through unchanged.
 */
package com.calberio.repository.core.data.token

import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.model.TokenEntity
import com.calberio.repository.core.data.token.model.toUserToken
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class TokenLocalDataSourceUserTokenCollector(
    val collector: FlowCollector<UserToken?>
) : FlowCollector<TokenEntity?> {
    override suspend fun emit(value: TokenEntity?) {
        collector.emit(
            if (value != null) {
                toUserToken(value)
            } else {
                // Null is forwarded rather than skipped, so downstream receives exactly one
                // emission for each upstream value.
                null
            } as UserToken?
        )
    }
}
