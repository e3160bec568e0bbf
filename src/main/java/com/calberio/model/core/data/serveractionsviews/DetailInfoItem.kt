package com.calberio.model.core.data.serveractionsviews

import androidx.annotation.DrawableRes
import com.calberio.model.core.data.type.StringResource

/**
 * One line of the information of an item detail: a [title] and its [description] (the value shown), with an
 * optional icon.
 */
data class DetailInfoItem(
    val title: StringResource,
    @DrawableRes val icon: Int? = null,
    val description: StringResource
) {
    val value: StringResource
        get() = description
}
