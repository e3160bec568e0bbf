/*
 * Inflates the stop point row's view binding for its adapter delegate; the parent provides layout
 * parameters, and RecyclerView does the attaching.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemStopPointBinding

internal object AroundMeAdapterStopPointDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemStopPointBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemStopPointBinding =
        AroundMeBottomSheetItemStopPointBinding.inflate(inflater, parent, false)
}
