/*
 * Inflates the zone disruption row's view binding for its adapter delegate; passing false leaves
 * attaching the view to the parent to RecyclerView.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneDisruptionBinding

internal object AroundMeAdapterDisruptionPlaceDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemZoneDisruptionBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemZoneDisruptionBinding =
        AroundMeBottomSheetItemZoneDisruptionBinding.inflate(inflater, parent, false)
}
