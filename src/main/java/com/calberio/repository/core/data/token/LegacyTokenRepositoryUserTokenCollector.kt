/*
 * Forwards each nullable user token from upstream to the wrapped collector as an Option, one
 * emission out for each one in.
 */
package com.calberio.repository.core.data.token

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.some
import com.calberio.model.core.data.token.UserToken
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class LegacyTokenRepositoryUserTokenCollector(
    val collector: FlowCollector<Option<UserToken>>
) : FlowCollector<UserToken?> {
    override suspend fun emit(value: UserToken?) {
        collector.emit(
            if (value != null) {
                // A non-null token is wrapped with some, so downstream sees it as present.
                some(value)
            } else {
                // Null is turned into none rather than dropped, so downstream still gets an
                // emission for every null upstream value.
                none()
            } as Option<UserToken>
        )
    }
}
