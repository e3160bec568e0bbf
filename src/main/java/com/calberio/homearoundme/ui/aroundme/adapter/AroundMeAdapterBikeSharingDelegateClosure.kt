/*
 * Inflates the binding of a bike-sharing station row of the around-me list. The parent is used for
 * layout parameters only; the row stays unattached until the list adds it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeSharingStationBinding

internal object AroundMeAdapterBikeSharingDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemBikeSharingStationBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemBikeSharingStationBinding =
        AroundMeBottomSheetItemBikeSharingStationBinding.inflate(inflater, parent, false)
}
