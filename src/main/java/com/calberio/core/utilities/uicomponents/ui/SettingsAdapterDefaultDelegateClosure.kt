/*
 * Inflates a title and value row for the list, not attached to parent, as RecyclerView adds
 * created rows itself.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemDefaultBinding

object SettingsAdapterDefaultDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemDefaultBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemDefaultBinding =
        SettingsItemDefaultBinding.inflate(layoutInflater, parent, false)
}
