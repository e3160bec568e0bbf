/*
 * Re-exposes an upstream flow of favorite-line resources as a flow of nullable string lists, doing
 * no work until a downstream collector subscribes.
 */
package com.`is`.android.domain.disruptions

import com.calberio.sdk.data.commons.Resource
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * Flow that emits a list of lines id.
 */
class DefaultNotificationCountUpdaterInvokeInlinedMapClosure(private val flow: Flow<Resource<List<IFavoriteLine<*>>>>) : Flow<List<String?>> {

    override suspend fun collect(collector: FlowCollector<List<String?>>) {
        // Each collect subscribes to the upstream flow anew and hands every upstream emission to
        // FavoriteLineIdsCollector, which wraps the downstream collector.
        flow.collect(FavoriteLineIdsCollector(collector))
    }
}
