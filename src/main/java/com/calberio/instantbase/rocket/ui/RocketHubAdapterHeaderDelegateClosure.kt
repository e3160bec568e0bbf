/*
 * Inflates a RocketHeaderItemBinding for the given parent but leaves it detached, so adding the
 * view stays with the caller.
 */
package com.calberio.instantbase.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.instantbase.rocket.databinding.RocketHeaderItemBinding

internal object RocketHubAdapterHeaderDelegateClosure : (LayoutInflater, ViewGroup) -> RocketHeaderItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketHeaderItemBinding {
        return RocketHeaderItemBinding.inflate(inflater, root, false)
    }
}
