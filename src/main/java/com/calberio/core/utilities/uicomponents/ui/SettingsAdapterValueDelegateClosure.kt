/*
 * Inflates the value settings row layout into its binding, unattached, with the parent given only
 * to supply layout parameters.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemValueBinding

object SettingsAdapterValueDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemValueBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemValueBinding =
        SettingsItemValueBinding.inflate(layoutInflater, parent, false)
}
