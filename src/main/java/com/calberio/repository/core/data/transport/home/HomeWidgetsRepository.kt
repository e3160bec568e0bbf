package com.calberio.repository.core.data.transport.home

import com.calberio.model.core.data.layouts.LayoutItems
import com.dropbox.android.external.store4.Store

/** The home widgets of the current network. */
interface HomeWidgetsRepository {

    /** The widgets, fetched once per session and then kept in memory. */
    val homeWidgets: Store<Unit, LayoutItems.HomeWidgets>
}
