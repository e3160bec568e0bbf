/*
 * Inflates the point of interest row's view binding for its delegate's holders; false keeps the
 * view out of the parent until RecyclerView adds it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfInterestBinding

internal object AroundMeAdapterPointOfInterestDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemPointOfInterestBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemPointOfInterestBinding =
        AroundMeBottomSheetItemPointOfInterestBinding.inflate(inflater, parent, false)
}
