package com.calberio.model.feature.homearoundme

import androidx.annotation.DrawableRes
import com.calberio.model.core.data.type.StringResource
import com.ncapdevi.fragnav.NavigationFragment

/**
 * The header of a home widget, with its optional button.
 */
data class Header(
    @DrawableRes val icon: Int?,
    val title: StringResource,
    val buttonAction: Action?
) {
    /** The button of a widget header: its [title] and what it does. */
    data class Action(
        val title: StringResource,
        val onClick: (fragment: NavigationFragment) -> Unit
    )
}
