/*
 * Inflates the more-info row's view binding for its adapter delegate; the parent supplies layout
 * parameters only, since RecyclerView attaches the row itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemMoreInfosBinding

internal object AroundMeAdapterMoreInfoDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemMoreInfosBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemMoreInfosBinding =
        AroundMeBottomSheetItemMoreInfosBinding.inflate(inflater, parent, false)
}
