/*
 * Inflates the kick scooter station row's view binding when its adapter delegate creates a holder;
 * the view stays unattached until RecyclerView attaches it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemKickscooterStationBinding

internal object AroundMeAdapterKickscooterStationDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemKickscooterStationBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemKickscooterStationBinding =
        AroundMeBottomSheetItemKickscooterStationBinding.inflate(inflater, parent, false)
}
