/*
 * Provides the view-binding factory for small card rows by inflating RocketCardSmallItemBinding
 * with the given inflater and parent.
 */
package com.calberio.instantbase.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.instantbase.rocket.databinding.RocketCardSmallItemBinding

internal object RocketHubAdapterCardSmallDelegateClosure :
    ((LayoutInflater, ViewGroup) -> RocketCardSmallItemBinding) {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketCardSmallItemBinding {
        // Passing false keeps the new view detached, so the parent only supplies layout params.
        return RocketCardSmallItemBinding.inflate(
            inflater,
            root,
            false,
        )
    }
}
