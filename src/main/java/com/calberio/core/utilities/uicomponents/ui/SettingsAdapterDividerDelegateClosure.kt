/*
 * Inflates the divider row detached from parent, since RecyclerView attaches each row it creates
 * itself.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemDividerBinding

object SettingsAdapterDividerDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemDividerBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemDividerBinding =
        SettingsItemDividerBinding.inflate(layoutInflater, parent, false)
}
