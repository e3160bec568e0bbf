/*
 * Inflates the icon-and-value settings row layout into its binding, unattached, with the parent
 * given only to supply layout parameters.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemIconValueBinding

object SettingsAdapterIconValueDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemIconValueBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemIconValueBinding =
        SettingsItemIconValueBinding.inflate(layoutInflater, parent, false)
}
