/*
 * Inflates the stop area row's binding for its adapter delegate, leaving the new view unattached
 * so that RecyclerView can place it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopAreaBinding

internal object AroundMeAdapterStopAreaDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemLineStopAreaBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemLineStopAreaBinding =
        AroundMeBottomSheetItemLineStopAreaBinding.inflate(inflater, parent, false)
}
