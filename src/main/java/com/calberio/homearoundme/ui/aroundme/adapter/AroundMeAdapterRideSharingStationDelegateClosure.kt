/*
 * Inflates the ride sharing station row's view binding for its delegate's new holders; the parent
 * only shapes its layout parameters, and RecyclerView attaches it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingStationBinding

internal object AroundMeAdapterRideSharingStationDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemRideSharingStationBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemRideSharingStationBinding =
        AroundMeBottomSheetItemRideSharingStationBinding.inflate(inflater, parent, false)
}
