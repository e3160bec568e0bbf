/*
 * Inflates the secure bike park row's view binding for its adapter delegate; false leaves
 * attaching the view to RecyclerView, which adds holder views itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemSecureBikeParkBinding

internal object AroundMeAdapterSecureBikeParkClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemSecureBikeParkBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemSecureBikeParkBinding =
        AroundMeBottomSheetItemSecureBikeParkBinding.inflate(inflater, parent, false)
}
