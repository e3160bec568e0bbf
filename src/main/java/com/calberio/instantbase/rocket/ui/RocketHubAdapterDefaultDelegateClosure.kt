/*
 * Inflates a RocketDefaultItemBinding for the given parent but leaves it detached, so adding the
 * view stays with the caller.
 */
package com.calberio.instantbase.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.instantbase.rocket.databinding.RocketDefaultItemBinding

internal object RocketHubAdapterDefaultDelegateClosure : (LayoutInflater, ViewGroup) -> RocketDefaultItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketDefaultItemBinding {
        return RocketDefaultItemBinding.inflate(inflater, root, false)
    }
}
