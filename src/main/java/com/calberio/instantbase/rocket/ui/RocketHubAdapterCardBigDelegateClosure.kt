/*
 * Inflates a RocketCardBigItemBinding for the given parent but leaves it detached, so adding the
 * view stays with the caller.
 */
package com.calberio.instantbase.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.instantbase.rocket.databinding.RocketCardBigItemBinding

internal object RocketHubAdapterCardBigDelegateClosure : (LayoutInflater, ViewGroup) -> RocketCardBigItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketCardBigItemBinding {
        return RocketCardBigItemBinding.inflate(inflater, root, false)
    }
}
