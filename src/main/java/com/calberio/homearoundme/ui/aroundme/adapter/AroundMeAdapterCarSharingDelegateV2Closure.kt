/*
 * Inflates the binding of a car-sharing station row. The row gets the parent's layout parameters
 * but is not attached to it, which the recycler view requires of the rows it receives.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCarSharingStationBinding

internal object AroundMeAdapterCarSharingDelegateV2Closure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemCarSharingStationBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemCarSharingStationBinding =
        AroundMeBottomSheetItemCarSharingStationBinding.inflate(inflater, parent, false)
}
