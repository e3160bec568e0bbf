/*
 * Turns a flow of nullable user tokens into a flow of Option values. Nothing runs until collect is
 * called.
 */
package com.calberio.repository.core.data.token

import com.calberio.core.utilities.option.Option
import com.calberio.model.core.data.token.UserToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class LegacyTokenRepositoryReadUserTokenInvokeSuspendInlinedMapClosure1x1(
    val upstream: Flow<@JvmSuppressWildcards UserToken?>,
) : Flow<Option<UserToken>> {
    override suspend fun collect(collector: FlowCollector<Option<UserToken>>) {
        // Each collect starts a fresh upstream collection, wrapping the caller's collector so that
        // every emitted value is converted as it arrives.
        upstream.collect(LegacyTokenRepositoryUserTokenCollector(collector))
    }
}
