package com.calberio.core.utilities.uicomponents.data

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.switchmaterial.SwitchMaterial
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource

/**
 * An item of a settings list (see settingsAdapter): each kind has its own row layout.
 * [id] identifies the item in the list, e.g. to replace it once changed.
 */
sealed class SettingsItem {
    abstract val id: String

    /** A section title. */
    data class Header(
        override val id: String,
        val resource: StringResource,
    ) : SettingsItem()

    /** A line between two sections. */
    data class Divider(
        override val id: String,
    ) : SettingsItem()

    /** A clickable line: a title and an optional value under it. */
    data class Default(
        override val id: String,
        val title: String,
        val value: String? = null,
        val action: (Default) -> Unit = {},
    ) : SettingsItem() {
        /** The value shown under the title. */
        val valueDescription: String?
            get() = value
    }

    /** A setting with a [value] (e.g. an index in a list of choices), shown by its [subTitle]. */
    data class Value<T>(
        override val id: String,
        val title: String,
        val value: T,
        val subTitle: String? = null,
        val action: (Value<T>) -> Unit = {},
    ) : SettingsItem()

    /**
     * A setting that is on or off. It shows the mode icon [modeIcon], else [icon], else the image at
     * [logoUrl]. [onClick] gets the item and its switch when the user toggles it.
     */
    data class Switch(
        override val id: String,
        val icon: Icon? = null,
        val logoUrl: String? = null,
        val modeIcon: Modes? = null,
        val title: String,
        val checked: Boolean,
        val enabled: Boolean = true,
        val description: String? = null,
        val onClick: (Switch, SwitchMaterial) -> Unit = { _, _ -> },
    ) : SettingsItem() {
        /** The same item as the around-me options build it: [legend] under the title, [placeholderIcon] a mode. */
        constructor(
            id: String,
            title: String,
            legend: String?,
            buttonChecked: Boolean,
            @Suppress("UNUSED_PARAMETER") shouldPlayAnim: Boolean,
            onItemCheckClickListener: (Switch, SwitchMaterial) -> Unit,
            icon: Icon? = null,
            placeholderIcon: Modes? = null,
            logoUrl: String? = null,
        ) : this(id, icon, logoUrl, placeholderIcon, title, buttonChecked, true, legend, onItemCheckClickListener)
    }

    /**
     * A setting that is on or off and that opens more settings: [onClick] gets the toggles of the
     * switch, [onItemClick] the clicks on the rest of the line.
     */
    data class SwitchValue(
        override val id: String,
        val icon: Icon? = null,
        val logoUrl: String? = null,
        val modeIcon: Modes? = null,
        val title: String,
        val checked: Boolean,
        val enabled: Boolean = true,
        val description: String? = null,
        val onClick: (SwitchValue, SwitchMaterial) -> Unit = { _, _ -> },
        val onItemClick: (SwitchValue) -> Unit = {},
    ) : SettingsItem() {
        /** The same item as the around-me options build it: [legend] under the title, [placeholderIcon] a mode. */
        constructor(
            id: String,
            title: String,
            legend: String?,
            buttonChecked: Boolean,
            @Suppress("UNUSED_PARAMETER") shouldPlayAnim: Boolean,
            onItemCheckClickListener: (SwitchValue, SwitchMaterial) -> Unit,
            onItemClickListener: (SwitchValue) -> Unit,
            icon: Icon? = null,
            placeholderIcon: Modes? = null,
        ) : this(id, icon, null, placeholderIcon, title, buttonChecked, true, legend, onItemCheckClickListener, onItemClickListener)
    }

    /** A clickable line with an icon (or the image at [iconUrl]), a title and an optional value. */
    data class IconValue(
        override val id: String,
        val title: String,
        val value: String? = null,
        val icon: Icon? = null,
        val iconUrl: String? = null,
        val action: (IconValue) -> Unit = {},
    ) : SettingsItem()

    /** A setting chosen on a scale from [min] to [max]; [onValueChanged] gets the value picked. */
    data class SeekBar(
        override val id: String,
        val title: String,
        val value: Int,
        val max: Int,
        val min: Int = 0,
        val valueText: String? = null,
        val onValueChanged: (SeekBar, Int) -> Unit = { _, _ -> },
    ) : SettingsItem()

    /** A round button that is checked or not, with an icon (or the image at [iconUrl]) and a title. */
    data class CheckableCircleButton(
        override val id: String,
        val title: String,
        val icon: Icon? = null,
        val iconUrl: String? = null,
        val checked: Boolean,
        val onClick: (CheckableCircleButton) -> Unit = {},
    ) : SettingsItem() {
        companion object {
            /** Key of the checked state in the change payload of a button. */
            const val BUNDLE_CHECKED = "BUNDLE_CHECKED"
        }
    }

    /** A wrapping row of [items]. */
    data class CheckableCircleList(
        override val id: String,
        val items: List<CheckableCircleButton>,
    ) : SettingsItem()

    /**
     * The icon of an item: [iconOverlay] when given, else the drawable [resourceId] tinted with [foreground] over
     * [backgroundBorder] tinted with [background] (each optional).
     */
    data class Icon(
        @DrawableRes val resourceId: Int,
        @ColorRes val background: Int? = null,
        @DrawableRes val backgroundBorder: Int? = null,
        @ColorRes val foreground: Int? = null,
        val iconOverlay: Drawable? = null,
    ) {
        /** The icon as the around-me options' categories give it: [selectedIconDrawable] stands for the icon. */
        constructor(
            @DrawableRes iconRes: Int,
            @ColorRes iconColorRes: Int,
            @DrawableRes selectedIconRes: Int,
            @ColorRes selectedIconColorRes: Int,
            selectedIconDrawable: Drawable?,
        ) : this(
            resourceId = iconRes,
            background = selectedIconColorRes,
            backgroundBorder = selectedIconRes,
            foreground = iconColorRes,
            iconOverlay = selectedIconDrawable
        )

        fun getDrawable(context: Context): Drawable? {
            iconOverlay?.let { return it }
            val front = ContextCompat.getDrawable(context, resourceId)?.mutate()?.also { drawable ->
                foreground?.let { DrawableCompat.setTintList(drawable, ColorStateList.valueOf(ContextCompat.getColor(context, it))) }
            } ?: return null
            val back = backgroundBorder?.let { ContextCompat.getDrawable(context, it)?.mutate() }?.also { drawable ->
                background?.let { DrawableCompat.setTintList(drawable, ColorStateList.valueOf(ContextCompat.getColor(context, it))) }
            } ?: return front
            return LayerDrawable(arrayOf(back, front))
        }
    }
}
