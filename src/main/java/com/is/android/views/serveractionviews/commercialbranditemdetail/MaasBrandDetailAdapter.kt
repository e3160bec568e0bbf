/*
 * Implements BrandItemAdapter for Maas brand details by returning the shared item-detail adapter,
 * passing the click handler and host fragment straight through without any extra configuration.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.ncapdevi.fragnav.NavigationFragment

class MaasBrandDetailAdapter : BrandItemAdapter {

    override fun provideAdapter(
        onOperatorIconClick : (Action) -> Unit,
        fragment : NavigationFragment
    ): AsyncListDifferDelegationAdapter<ItemDetailInfo> =
        itemDetailAdapter(onOperatorIconClick, fragment)
}
