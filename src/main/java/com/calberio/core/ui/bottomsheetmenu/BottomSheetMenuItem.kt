package com.calberio.core.ui.bottomsheetmenu

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.model.core.data.type.StringResource

/**
 * One entry of the [BottomSheetMenu]: an optional icon, a text (a string resource or a [label]),
 * an optional text colour and the [action] run when the entry is chosen.
 */
class BottomSheetMenuItem(
    @DrawableRes val iconRes: Int? = null,
    @StringRes val textRes: Int? = null,
    @ColorRes val textColorRes: Int? = null,
    val label: StringResource? = null,
    val action: () -> Unit
) {
    constructor(label: StringResource, listener: () -> Unit) : this(iconRes = null, textRes = null, textColorRes = null, label = label, action = listener)
}
