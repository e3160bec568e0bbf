/*
 * Makes the view binding of a bike park row of the around-me list. It takes its parent's layout
 * parameters but is not attached, since the list adds the row itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeParkBinding

internal object AroundMeAdapterBikeDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemBikeParkBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemBikeParkBinding =
        AroundMeBottomSheetItemBikeParkBinding.inflate(inflater, parent, false)
}
