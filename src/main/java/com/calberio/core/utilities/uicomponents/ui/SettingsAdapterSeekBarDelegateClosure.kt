/*
 * Inflates the seek bar settings row layout into its binding, unattached, with the parent given
 * only to supply layout parameters.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSeekBarBinding

object SettingsAdapterSeekBarDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemSeekBarBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemSeekBarBinding =
        SettingsItemSeekBarBinding.inflate(layoutInflater, parent, false)
}
