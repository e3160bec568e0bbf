/*
 * Inflates the park row's binding for its adapter delegate, unattached to the parent so that
 * RecyclerView can add it itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkBinding

internal object AroundMeAdapterParkDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemParkBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemParkBinding =
        AroundMeBottomSheetItemParkBinding.inflate(inflater, parent, false)
}
