/*
 * Inflates the row of a wrapping list of round buttons, detached from parent, because RecyclerView
 * attaches each row it creates itself.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleListBinding

object SettingsAdapterCheckableCircleListDelegateClosure : (LayoutInflater, ViewGroup) -> SettingsItemCheckableCircleListBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): SettingsItemCheckableCircleListBinding =
        SettingsItemCheckableCircleListBinding.inflate(layoutInflater, parent, false)
}
