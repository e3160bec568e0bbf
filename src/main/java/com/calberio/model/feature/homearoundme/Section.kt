package com.calberio.model.feature.homearoundme

import androidx.annotation.DrawableRes
import com.calberio.model.core.data.type.StringResource

/**
 * The content of a home widget.
 */
sealed class Section

/**
 * The cards of a home widget.
 * @property containsSeeAll the widget offers to see all its items
 */
data class DataSection(
    val cards: List<WidgetItem>,
    val containsSeeAll: Boolean
) : Section()

/**
 * What a home widget shows while it has no cards: a [title] and an [icon].
 */
data class PlaceHolderSection(
    val title: StringResource,
    @DrawableRes val icon: Int?
) : Section()
