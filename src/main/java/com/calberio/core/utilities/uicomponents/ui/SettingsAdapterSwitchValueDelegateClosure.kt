/*
 * Inflates the switch-and-value settings row layout into its binding, unattached, with the parent
 * given only to supply layout parameters.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSwitchValueBinding

object SettingsAdapterSwitchValueDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemSwitchValueBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemSwitchValueBinding =
        SettingsItemSwitchValueBinding.inflate(layoutInflater, parent, false)
}
