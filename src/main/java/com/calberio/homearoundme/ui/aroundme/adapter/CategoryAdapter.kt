/*
 * Builds the list adapter for the category mode items, where each row shows a round icon and
 * reports taps back to the caller. aroundMeCategoryAdapter wraps a single delegate with the Diff
 * callback. That delegate inflates the row binding, attaches the click listener once per view
 * holder, and calls setColorIcon each time an item is bound. setColorIcon then either tints the
 * icon and ring itself or hands the look over to the view's selected state, depending on a boolean
 * resource.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryModeBinding
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.`is`.android.sharedextensions.getCompatColorList
import com.`is`.android.sharedextensions.getCompatDrawable

/**
 * @param [onCategoryClicked] invoked with the clicked item's [ProximityFilters.Category],
 * or with null when the clicked item was already selected.
 */
fun aroundMeCategoryAdapter(onCategoryClicked: (ProximityFilters.Category?) -> Unit): AsyncListDifferDelegationAdapter<CategoryItem.Mode> =
    AsyncListDifferDelegationAdapter(Diff, categoryDelegate(onCategoryClicked))

/**
 * The click listener is set once per view holder, but it reads item when the tap happens, so it
 * always acts on the item currently bound to that row.
 */
private fun categoryDelegate(onCategoryClicked: (ProximityFilters.Category?) -> Unit): AdapterDelegate<List<CategoryItem.Mode>> =
    adapterDelegateViewBinding<CategoryItem.Mode, CategoryItem.Mode, AroundMeBottomSheetItemCategoryModeBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            AroundMeBottomSheetItemCategoryModeBinding.inflate(inflater, parent, false)
        },
        block = {
            binding.aroundmeModeFabContainer.setOnClickListener {
                with(item) {
                    // A selected item (true) sends null, which acts as a deselect. A false or null
                    // state sends the item's own category.
                    if (selectedState == true) onCategoryClicked(null)
                    else onCategoryClicked(category)
                }
            }
            bind {
                with(item) {
                    // The item's dimen supplies the color resource and the icon drawable resource
                    // for the row.
                    setColorIcon(
                        item = item,
                        imageView = binding.aroundmeModeFabIcon,
                        colorResId = dimen.colorResId,
                        iconRes = dimen.icon,
                    )
                }
            }
        }
    )

fun setColorIcon(item: CategoryItem.Mode, imageView: ImageView, colorResId: Int, iconRes: Int) {
    val drawables = HashMap<Pair<Int, ColorStateList>, Drawable?>()
    val context = imageView.context
    val white = ColorStateList.valueOf(Color.WHITE)
    val disabledColor: ColorStateList = context.getCompatColorList(R.color.around_me_bottom_sheet_category_icon_disabled)
    val activeColor: ColorStateList = context.getCompatColorList(colorResId)

    // The boolean resource can differ by resource configuration, so the same item may be drawn
    // either way depending on the device.
    if (context.resources.getBoolean(R.bool.around_me_circled_modes)) {
        // Set default background here:
        imageView.background = context.getCompatDrawable(R.drawable.ic_ring_grey)

        // A null state is drawn like a selected one, as active.
        when (item.selectedState) {
            // Handle "active" state (i.e., Mode is selected or has no state)
            true, null -> {
                imageView.backgroundTintList = activeColor
                // mutate() gives this drawable its own state, so the tint set below does not reach
                // other drawables loaded from the same resource.
                imageView.setImageDrawable(
                    drawables.getOrPut(Pair(iconRes, white)) { context.getCompatDrawable(iconRes)?.apply { mutate() } }
                )
                DrawableCompat.setTintList(imageView.drawable, white)
                // The grey ring is tinted with the category's color, so an active item shows a
                // colored ring around a white icon.
                DrawableCompat.setTintList(imageView.background, activeColor)
            }
            // Handle "inactive" state (i.e., Mode is not selected)
            false -> {
                // With both tints cleared, the ring keeps its default grey and only the icon takes
                // the disabled color.
                imageView.backgroundTintList = null // Use the default color
                imageView.setImageDrawable(
                    drawables.getOrPut(Pair(iconRes, disabledColor)) { context.getCompatDrawable(iconRes)?.apply { mutate() } }
                )
                DrawableCompat.setTintList(imageView.drawable, disabledColor)
                DrawableCompat.setTintList(imageView.background, null)
            }
        }
    } else {
        Timber.i("Not manually handling things. Setting the selected state to ${item.selectedState}")
        // A null state counts as selected here too, matching the active case of the manual path.
        imageView.isSelected = item.selectedState ?: true
        imageView.setImageDrawable(context.getCompatDrawable(res = iconRes))
        // This path draws no ring background.
        imageView.background = null
    }
}
