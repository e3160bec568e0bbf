/*
 * Inflates the binding of a bike rental agency row. The row is not attached to the parent, because
 * the recycler view attaches each row it is given.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeRentalAgencyBinding

internal object AroundMeAdapterBikeRentalAgencyDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemBikeRentalAgencyBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemBikeRentalAgencyBinding =
        AroundMeBottomSheetItemBikeRentalAgencyBinding.inflate(inflater, parent, false)
}
