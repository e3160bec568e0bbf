/*
 * Inflates the switch settings row layout into its binding, unattached, with the parent given only
 * to supply layout parameters.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSwitchBinding

object SettingsAdapterSwitchDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemSwitchBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemSwitchBinding =
        SettingsItemSwitchBinding.inflate(layoutInflater, parent, false)
}
