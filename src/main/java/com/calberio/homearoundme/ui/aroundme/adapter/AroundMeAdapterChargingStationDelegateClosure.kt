/*
 * Inflates the row of a charging station from an inflater and its parent, as one shared function
 * object with no state.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemChargingStationBinding

internal object AroundMeAdapterChargingStationDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemChargingStationBinding {
    /**
     * Not attached here: the parent only lends its layout params, and the view is added to it
     * later, where the row is shown.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemChargingStationBinding =
        AroundMeBottomSheetItemChargingStationBinding.inflate(inflater, parent, false)
}
