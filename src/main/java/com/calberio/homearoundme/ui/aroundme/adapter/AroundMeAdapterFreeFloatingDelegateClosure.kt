/*
 * Inflates the free-floating row's view binding for its adapter delegate, with attachToParent
 * false because RecyclerView adds the row view to the parent itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemFreeFloatingBinding

internal object AroundMeAdapterFreeFloatingDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemFreeFloatingBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemFreeFloatingBinding =
        AroundMeBottomSheetItemFreeFloatingBinding.inflate(inflater, parent, false)
}
