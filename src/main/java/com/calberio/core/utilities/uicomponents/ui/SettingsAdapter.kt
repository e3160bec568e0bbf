/*
 * Builds the settings list adapter: an AsyncListDifferDelegationAdapter that diffs each submitted
 * list of SettingsItem with AroundMeDiffCallback and hands every item to one of ten view-binding
 * delegates. Each delegate factory below pairs an `on` predicate, which only tests the item's
 * subtype, with a layout inflater and a bind block, so a new SettingsItem subtype needs both a
 * factory and an entry in settingsAdapter. The optional RecycledViewPool flows from
 * settingsAdapter into the checkable-circle list delegate alone. setSwitchIcon is a shared helper
 * that picks one icon source for an ImageView by fixed priority.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleListBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemDefaultBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemDividerBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemHeaderBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemIconValueBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSeekBarBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSwitchBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSwitchValueBinding
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemValueBinding
import com.calberio.model.core.data.transport.Modes

/**
 * Each call builds a fresh adapter with new delegate instances; with the default null pool, null
 * is passed on to checkableCircleListDelegate.
 */
fun settingsAdapter(recyclerViewPool: RecyclerView.RecycledViewPool? = null) =
    AsyncListDifferDelegationAdapter(
        AroundMeDiffCallback,
        headerDelegate(),
        dividerDelegate(),
        defaultDelegate(),
        valueDelegate(),
        switchDelegate(),
        iconValueDelegate(),
        switchValueDelegate(),
        seekBarDelegate(),
        checkableCircleDelegate(),
        checkableCircleListDelegate(recyclerViewPool)
    )

/**
 * The `on` lambda receives the item, the whole list and the position, but only the item's runtime
 * type decides whether this delegate claims it; the binding is inflated by the named inflater
 * closure and filled by the named block.
 */
fun headerDelegate() = adapterDelegateViewBinding<SettingsItem.Header, SettingsItem, SettingsItemHeaderBinding>(
    SettingsAdapterHeaderDelegateClosure,
    on = { item, _, _ -> item is SettingsItem.Header },
    layoutInflater = SettingsAdapterHeaderDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    block = SettingsAdapterHeaderDelegateClosure2
)

fun dividerDelegate() = adapterDelegateViewBinding<SettingsItem.Divider, SettingsItem, SettingsItemDividerBinding>(
    SettingsAdapterDividerDelegateClosure,
    on = { item, _, _ -> item is SettingsItem.Divider },
    layoutInflater = SettingsAdapterDividerDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    block = SettingsAdapterDividerDelegateClosure2
)

fun defaultDelegate() = adapterDelegateViewBinding<SettingsItem.Default, SettingsItem, SettingsItemDefaultBinding>(
    SettingsAdapterDefaultDelegateClosure,
    on = { item, _, _ -> item is SettingsItem.Default },
    layoutInflater = SettingsAdapterDefaultDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    block = SettingsAdapterDefaultDelegateClosure2
)

/**
 * The star projection lets one delegate take Value items of any type argument, since the type
 * argument is erased at runtime and cannot be tested by `is`.
 */
fun valueDelegate() = adapterDelegateViewBinding<SettingsItem.Value<*>, SettingsItem, SettingsItemValueBinding>(
    SettingsAdapterValueDelegateClosure,
    on = { item, _, _ -> item is SettingsItem.Value<*> },
    layoutInflater = SettingsAdapterValueDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    block = SettingsAdapterValueDelegateClosure2
)

fun switchDelegate() = adapterDelegateViewBinding<SettingsItem.Switch, SettingsItem, SettingsItemSwitchBinding>(
    SettingsAdapterSwitchDelegateClosure,
    on = { item, _, _ -> item is SettingsItem.Switch },
    layoutInflater = SettingsAdapterSwitchDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    block = SettingsAdapterSwitchDelegateClosure2
)

fun iconValueDelegate() =
    adapterDelegateViewBinding<SettingsItem.IconValue, SettingsItem, SettingsItemIconValueBinding>(
        SettingsAdapterIconValueDelegateClosure,
        on = { item, _, _ -> item is SettingsItem.IconValue },
        layoutInflater = SettingsAdapterIconValueDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = SettingsAdapterIconValueDelegateClosure2
    )

fun switchValueDelegate() =
    adapterDelegateViewBinding<SettingsItem.SwitchValue, SettingsItem, SettingsItemSwitchValueBinding>(
        SettingsAdapterSwitchValueDelegateClosure,
        on = { item, _, _ -> item is SettingsItem.SwitchValue },
        layoutInflater = SettingsAdapterSwitchValueDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = SettingsAdapterSwitchValueDelegateClosure2
    )

fun seekBarDelegate() =
    adapterDelegateViewBinding<SettingsItem.SeekBar, SettingsItem, SettingsItemSeekBarBinding>(
        SettingsAdapterSeekBarDelegateClosure,
        on = { item, _, _ -> item is SettingsItem.SeekBar },
        layoutInflater = SettingsAdapterSeekBarDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = SettingsAdapterSeekBarDelegateClosure2
    )

/**
 * Unlike the other factories, this one inflates with LayoutInflater.from on the parent's context,
 * and it is internal rather than public, so it is reachable only within this module.
 */
internal fun checkableCircleDelegate() =
    adapterDelegateViewBinding<SettingsItem.CheckableCircleButton, SettingsItem, SettingsItemCheckableCircleBinding>(
        SettingsAdapterCheckableCircleDelegateClosure,
        on = { item, _, _ -> item is SettingsItem.CheckableCircleButton },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
        block = SettingsAdapterCheckableCircleDelegateClosure2
    )

/**
 * The bind block runs once per created view holder: it builds a
 * SettingsAdapterCheckableCircleListDelegateClosure2x1 around that holder and the pool and
 * registers it with bind, so that object is called on every later bind of the holder.
 */
private fun checkableCircleListDelegate(recyclerViewPool: RecyclerView.RecycledViewPool? = null) =
    adapterDelegateViewBinding<SettingsItem.CheckableCircleList, SettingsItem, SettingsItemCheckableCircleListBinding>(
        SettingsAdapterCheckableCircleListDelegateClosure,
        on = { item, _, _ -> item is SettingsItem.CheckableCircleList },
        layoutInflater = SettingsAdapterCheckableCircleListDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = { bind(SettingsAdapterCheckableCircleListDelegateClosure2x1(this, recyclerViewPool)) },
    )

// Shows the mode icon first, then the item icon, then the remote icon; hides the view when none is set.
internal fun setSwitchIcon(view: ImageView, icon: SettingsItem.Icon?, modeIcon: Modes?, iconUrl: String?) {
    // Branches are tried in order, so with both modeIcon and iconUrl set the mode drawable is
    // shown and the URL is never loaded; for example modeIcon set, icon set and iconUrl null gives
    // the mode circle.
    when {
        modeIcon != null -> {
            // Visibility is set true in every drawing branch because a recycled view may have been
            // hidden by the else branch on an earlier bind.
            view.isVisible = true
            view.setImageDrawable(getDrawableCircle(modeIcon, view.context))
        }
        icon != null -> {
            view.isVisible = true
            view.setImageDrawable(icon.getDrawable(view.context))
        }
        iconUrl != null -> {
            view.isVisible = true
            // Coil loads asynchronously, so the view becomes visible before the image arrives.
            view.load(iconUrl) {
                fallback(modeIcon?.let { getDrawableCircle(it, view.context) })
                error(modeIcon?.let { getDrawableCircle(it, view.context) })
            }
        }
        else -> view.isVisible = false
    }
}
