package com.calberio.repository.core.layouts.data

import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse

/** Turns the server's layouts into the app's [LayoutItems]; [brands] are the network's operators by id. */
interface ILayoutItemsDelegate {

    fun convertLayoutItems(
        response: LayoutItemsResponse,
        brands: Map<String, AppNetwork.Operator>
    ): LayoutItems
}
