package com.calberio.core.utilities.uicomponents.ui

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import com.calberio.core.utilities.uicomponents.data.SettingsItem

/**
 * Items are the same when they are of the same kind with the same id. A checkable circle button whose
 * checked state alone changed gets a payload bundle, so that only its check mark is updated.
 */
internal object AroundMeDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {
    override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
        oldItem::class == newItem::class && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: SettingsItem, newItem: SettingsItem): Any? =
        if (oldItem is SettingsItem.CheckableCircleButton && newItem is SettingsItem.CheckableCircleButton &&
            oldItem.copy(checked = newItem.checked) == newItem
        ) {
            bundleOf(SettingsItem.CheckableCircleButton.BUNDLE_CHECKED to newItem.checked)
        } else {
            null
        }
}
