/*
 * Converts a layout web response into LayoutItems through toLayoutModels, supplying the Android
 * Context received at construction.
 */
package com.calberio.repository.core.layouts.data

import android.content.Context
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.layouts.toLayoutModels

class LayoutItemsDelegate(
    private val context: Context
) : ILayoutItemsDelegate {

    /**
     * Each call runs a fresh conversion of the given response; this class caches nothing.
     */
    override fun convertLayoutItems(
        response: LayoutItemsResponse,
        brands: Map<String, AppNetwork.Operator>
    ): LayoutItems = response.toLayoutModels(context)
}
