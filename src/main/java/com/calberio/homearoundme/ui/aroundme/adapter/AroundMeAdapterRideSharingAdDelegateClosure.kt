/*
 * Inflates the ride sharing ad row's view binding for its adapter delegate; the row stays
 * unattached because RecyclerView adds holder views itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingAdBinding

internal object AroundMeAdapterRideSharingAdDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemRideSharingAdBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemRideSharingAdBinding =
        AroundMeBottomSheetItemRideSharingAdBinding.inflate(inflater, parent, false)
}
