/*
 * Inflates a RocketCardAverageItemBinding under the given parent without attaching it, so the
 * parent's layout params apply and the caller adds the view.
 */
package com.calberio.instantbase.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.instantbase.rocket.databinding.RocketCardAverageItemBinding

internal object RocketHubAdapterCardAverageDelegateClosure : (LayoutInflater, ViewGroup) -> RocketCardAverageItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketCardAverageItemBinding {
        return RocketCardAverageItemBinding.inflate(inflater, root, false)
    }
}
