package com.calberio.homearoundme.ui.aroundme.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopAreaBinding

/** A click on one of the lines of the row opens the row's place. */
internal class AroundMeAdapterStopAreaDelegateAdapterClosure2x1(
    private val onClickListener: (ListItem) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<StopArea, AroundMeBottomSheetItemLineStopAreaBinding>,
) : () -> Unit {
    override fun invoke() = onClickListener(holder.item)
}
