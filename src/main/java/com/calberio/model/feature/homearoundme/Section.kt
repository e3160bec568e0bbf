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
 * What a home widget shows while it has no cards: an [icon] and a [title].
 */
data class PlaceHolderSection(
    @DrawableRes val icon: Int?,
    val title: StringResource
) : Section()
