package com.calberio.core.ui

import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource

/**
 * What the detail sheet of a place shows at its top: its icon and colour, its title and subtitle, an image,
 * and [infoBlocks], the facts of the place (availability, capacity, price...).
 */
interface DetailViewInfo {
    val iconRes: Int
    val colorRes: Int
    val title: String
    val subTitle: StringResource?
    val imageUrl: String?
    val infoBlocks: List<InfoBlock>

    /** A fact of the place: its [title] and [value], in [color] when given. */
    sealed class InfoBlock {
        abstract val title: StringResource
        abstract val value: StringResource?
        abstract val color: ColorResource?

        /**
         * A fact shown as a label over its value. Its callers name the label [title], header or labelValue,
         * and the colour [color], colorResource or textColor.
         */
        class Default(
            title: StringResource? = null,
            override val value: StringResource? = null,
            color: ColorResource? = null,
            header: StringResource? = null,
            labelValue: StringResource? = null,
            colorResource: ColorResource? = null,
            textColor: ColorResource? = null,
        ) : InfoBlock() {
            override val title: StringResource = requireNotNull(title ?: header ?: labelValue) { "An info block needs a label" }
            override val color: ColorResource? = color ?: colorResource ?: textColor

            override fun equals(other: Any?): Boolean =
                other is Default && other.title == title && other.value == value && other.color == color

            override fun hashCode(): Int = listOf(title, value, color).hashCode()

            override fun toString(): String = "InfoBlock.Default(title=$title, value=$value, color=$color)"
        }

        /** A fact that takes the whole width: a single text ([header]) in [color]. */
        data class FullWidth(
            val header: StringResource,
            override val color: ColorResource? = null,
        ) : InfoBlock() {
            override val title: StringResource
                get() = header
            override val value: StringResource?
                get() = null
        }
    }
}

/** The detail of a place of the network: [DetailViewInfo] with its address, its distance and a description. */
interface DetailViewInfoDefault : DetailViewInfo {
    val address: String?
    val distance: Int
    val description: String?
}
