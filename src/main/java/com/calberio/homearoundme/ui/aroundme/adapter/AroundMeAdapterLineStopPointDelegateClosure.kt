/*
 * Inflates the line stop point row's binding for its delegate's new holders, passing false so the
 * parent gives only layout parameters, not attachment.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopPointBinding

internal object AroundMeAdapterLineStopPointDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemLineStopPointBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemLineStopPointBinding =
        AroundMeBottomSheetItemLineStopPointBinding.inflate(inflater, parent, false)
}
