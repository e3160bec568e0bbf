/*
 * Exposes the home widgets as a Unit-keyed Store with only a fetcher, so they live just in the
 * Store's memory cache. getOrThrow turns a failed call into a Store error.
 */
package com.calberio.repository.core.data.transport.home

import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.layouts.LayoutItems
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

class DefaultHomeWidgetsRepository(
    private val remote: RemoteHomeWidgetsDataSource
) : HomeWidgetsRepository {

    override val homeWidgets: Store<Unit, LayoutItems.HomeWidgets> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> remote.getHomeWidgets().getOrThrow() }
    ).build()
}
