/*
 * Inflates a RocketHorizontalRecyclerItemBinding under the given parent without attaching it, so
 * the parent's layout params apply and the caller adds the view.
 */
package com.calberio.instantbase.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.instantbase.rocket.databinding.RocketHorizontalRecyclerItemBinding

internal object RocketHubAdapterHorizontalScrollDelegateClosure : (LayoutInflater, ViewGroup) -> RocketHorizontalRecyclerItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketHorizontalRecyclerItemBinding {
        return RocketHorizontalRecyclerItemBinding.inflate(inflater, root, false)
    }
}
