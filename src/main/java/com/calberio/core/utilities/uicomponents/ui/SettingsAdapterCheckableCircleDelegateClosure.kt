/*
 * Inflates a round button row for the list without attaching it, since RecyclerView adds each
 * created row to its parent itself.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleBinding

internal object SettingsAdapterCheckableCircleDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemCheckableCircleBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemCheckableCircleBinding =
        SettingsItemCheckableCircleBinding.inflate(layoutInflater, parent, false)
}
