package com.calberio.model.menu

import androidx.annotation.DrawableRes

/**
 * The icon of a menu entry: one drawable, or a drawable for each of the default and selected states.
 */
sealed class ImageResource {
    /** The drawable shown when the entry is not selected. */
    @get:DrawableRes
    abstract val base: Int

    data class Image(@DrawableRes val resource: Int) : ImageResource() {
        override val base: Int
            get() = resource

        val resId: Int
            get() = resource
    }

    data class Selectable(
        @DrawableRes val default: Int,
        @DrawableRes val selected: Int
    ) : ImageResource() {
        override val base: Int
            get() = default
    }
}
