/*
 * Inflates the ride sharing park row's binding for its adapter delegate, with attachToParent false
 * so that only RecyclerView adds it to the list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingParkBinding

internal object AroundMeAdapterRideSharingParkDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemRideSharingParkBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemRideSharingParkBinding =
        AroundMeBottomSheetItemRideSharingParkBinding.inflate(inflater, parent, false)
}
