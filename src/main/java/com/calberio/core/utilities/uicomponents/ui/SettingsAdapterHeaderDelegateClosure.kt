/*
 * Inflates a section title row for the list without attaching it, as RecyclerView adds each
 * created row itself.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemHeaderBinding

object SettingsAdapterHeaderDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemHeaderBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemHeaderBinding =
        SettingsItemHeaderBinding.inflate(layoutInflater, parent, false)
}
