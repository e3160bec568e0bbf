/*
 * Inflates the Tod zone row's view binding for its adapter delegate, unattached, since
 * RecyclerView adds the row view to the list itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneTodBinding

internal object AroundMeAdapterTodZoneDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemZoneTodBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemZoneTodBinding =
        AroundMeBottomSheetItemZoneTodBinding.inflate(inflater, parent, false)
}
