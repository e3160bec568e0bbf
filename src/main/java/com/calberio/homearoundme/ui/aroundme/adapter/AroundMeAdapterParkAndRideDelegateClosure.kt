/*
 * Inflates the park-and-ride row's binding when its adapter delegate makes a new holder, leaving
 * the view unattached for RecyclerView to add.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkAndRideBinding

internal object AroundMeAdapterParkAndRideDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemParkAndRideBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemParkAndRideBinding =
        AroundMeBottomSheetItemParkAndRideBinding.inflate(inflater, parent, false)
}
