/*
 * Inflates the large header item binding from a given inflater and parent, as a two-argument
 * function object.
 */
package com.calberio.instantbase.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.instantbase.rocket.databinding.RocketLargeHeaderItemBinding

internal object RocketHubAdapterLargeHeaderDelegateClosure : (LayoutInflater, ViewGroup) -> RocketLargeHeaderItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketLargeHeaderItemBinding {
        // Passing false keeps the view unattached, and the parent only supplies its layout
        // parameters.
        return RocketLargeHeaderItemBinding.inflate(inflater, root, false)
    }
}
