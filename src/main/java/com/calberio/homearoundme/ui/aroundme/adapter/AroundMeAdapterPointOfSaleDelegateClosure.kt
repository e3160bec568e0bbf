/*
 * Inflates the point of sale row's binding for its adapter delegate, using the parent for layout
 * parameters without attaching the view to it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfSaleBinding

internal object AroundMeAdapterPointOfSaleDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemPointOfSaleBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemPointOfSaleBinding =
        AroundMeBottomSheetItemPointOfSaleBinding.inflate(inflater, parent, false)
}
