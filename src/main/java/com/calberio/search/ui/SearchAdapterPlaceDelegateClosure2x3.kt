/*
 * Binds one place search result to its row each time the adapter delegate invokes it. It pushes
 * the item into the data binding and sets the overflow button's visibility from the item's
 * context. It then derives a title, subtitle and icon source from the item's fields and icon kind.
 * Icon sources rank as follows: a brand logo loaded by Coil, then a ready circle drawable, then a
 * resource drawn white on a tinted circle.
 */
package com.calberio.search.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.databinding.SearchItemPlaceBinding
import com.`is`.android.sharedextensions.getCompatColorList
import com.`is`.android.sharedextensions.getThemeColorStateList
import com.`is`.android.sharedextensions.setNullIfBlank
import androidx.core.graphics.drawable.DrawableCompat

internal class SearchAdapterPlaceDelegateClosure2x3(
    private val holder: AdapterDelegateViewBindingViewHolder<SearchItem.Place, SearchItemPlaceBinding>,
    private val context: Context
) : (List<Any>) -> Unit {

    override operator fun invoke(it: List<Any>) {
        holder.binding.setData(holder.item)
        // Recent entries show the overflow button and server results hide it, while favorites show
        // it only when canBeDeleted is true.
        when (holder.item.context) {
            is SearchItem.Place.Context.Recent -> holder.binding.more.visibility = View.VISIBLE
            is SearchItem.Place.Context.Favorite -> if (holder.item.canBeDeleted) {
                holder.binding.more.visibility = View.VISIBLE
            } else {
                holder.binding.more.visibility = View.GONE
            }
            is SearchItem.Place.Context.Server -> holder.binding.more.visibility = View.GONE
        }
        // Each icon branch below sets either a resource id with a tint or a ready drawable, and
        // whichever stay null decide which rendering path runs further down.
        var iconResId: Int? = null
        var iconTintResId: Int? = null
        var textTintResId: Int? = null
        var drawable: Drawable? = null
        var title: String = holder.item.name
        var subtitle: String? = holder.item.description

        // Without a description the subtitle falls back to the city, with a non-blank postal code
        // appended; city Lyon and code 69001 give "Lyon (69001)". A null city leaves the subtitle
        // null.
        if (subtitle == null) {
            subtitle = holder.item.city
            subtitle?.let {
                holder.item.postalCode.setNullIfBlank()?.let { postalCode ->
                    subtitle = "$it ($postalCode)"
                }
            }
        }

        when (holder.item.icon) {

            // Home and work favorites show a localized fixed title instead of the stored name, and
            // their circle tint comes from a theme attribute rather than a color resource.
            SearchItem.Place.Icon.FAVORITE_HOME -> {
                iconResId = R.drawable.ic_fav_home
                textTintResId = R.attr.networkSecondaryColor
                title = context.getString(R.string.home)
                // This resets the subtitle to the raw description, so the city fallback above does
                // not apply to home or work, and a null description hides the line.
                subtitle = holder.item.description
            }

            SearchItem.Place.Icon.FAVORITE_WORK -> {
                iconResId = R.drawable.ic_fav_work
                textTintResId = R.attr.networkSecondaryColor
                title = context.getString(R.string.work)
                subtitle = holder.item.description
            }

            SearchItem.Place.Icon.FAVORITE_OTHER -> {
                iconResId = R.drawable.ic_fav_star
                iconTintResId = R.color.favorite
            }

            SearchItem.Place.Icon.POI -> {
                iconResId = R.drawable.ic_stop_area_white_24dp
                iconTintResId = R.color.mode_public_transport
            }

            SearchItem.Place.Icon.PARK -> {
                // The circle-drawable branches set no resource id, so if getDrawableCircle returns
                // null, no branch below updates the icon.
                drawable = getDrawableCircle(Modes.PARK, context)
            }

            SearchItem.Place.Icon.PARK_AND_RIDE -> {
                drawable = getDrawableCircle(Modes.PARKANDRIDE, context)
            }

            SearchItem.Place.Icon.ADDRESS -> {
                iconResId = R.drawable.ic_search_address_white_24dp
                iconTintResId = R.color.search_address
            }

            SearchItem.Place.Icon.COMPANY -> {
                iconResId = R.drawable.ic_search_company
                iconTintResId = R.color.search_company
            }

            SearchItem.Place.Icon.CITY -> {
                iconResId = R.drawable.ic_search_city
                iconTintResId = R.color.search_city
            }

            SearchItem.Place.Icon.SITE -> {
                iconResId = R.drawable.ic_search_site
                iconTintResId = R.color.search_site
            }

            SearchItem.Place.Icon.RIDESHARINGPARK -> {
                iconResId = R.drawable.ic_mode_ride_sharing_park
                iconTintResId = R.color.mode_ridesharing_park
            }

            SearchItem.Place.Icon.BIKESHARINGSTATION -> {
                drawable = getDrawableCircle(Modes.BIKESHARINGSTATION, context)
            }

            SearchItem.Place.Icon.CARSHARING -> {
                iconResId = R.drawable.ic_mode_carsharingstation
                iconTintResId = R.color.mode_carsharingstation
            }

            SearchItem.Place.Icon.POINTOFSALE -> {
                iconResId = R.drawable.ic_point_of_sale_black_24dp
                iconTintResId = R.color.poi_point_of_sale
            }

            SearchItem.Place.Icon.POINTOFINTEREST -> {
                // The subcategory id is converted to a point-of-interest subcategory to pick the
                // matching circle drawable.
                drawable = getDrawableCircle(PointOfInterestSubCategory.fromString(holder.item.subCategoryId), context)
            }
            else -> {
            }
        }

        // A brand overrides any icon chosen above, and its logo URL is loaded into the view
        // asynchronously by Coil's shared loader.
        if (holder.item.brand != null) {
            val imageView: ImageView = holder.binding.icon
            Coil.imageLoader(imageView.context)
                .enqueue(ImageRequest.Builder(imageView.context).data(holder.item.brand!!.logoUrl).target(imageView).build())
            // Clearing background and tint lets the logo render in its own colors, without a
            // circle or tint left from an earlier bind of this view.
            holder.binding.icon.background = null
            holder.binding.icon.imageTintList = null
        } else if (drawable != null) {
            holder.binding.icon.setImageDrawable(drawable)
            holder.binding.icon.background = null
            holder.binding.icon.imageTintList = null
        } else if (iconResId != null) {
            // Resource icons are drawn white over a circle background whose tint is resolved next.
            holder.binding.icon.setBackgroundResource(R.drawable.circle)
            holder.binding.icon.imageTintList = context.getCompatColorList(R.color.white)
            // Background tint: theme attribute first, then color resource, black as last resort
            DrawableCompat.setTintList(holder.binding.icon.background, textTintResId?.let { holder.binding.icon.context.getThemeColorStateList(it) } ?: iconTintResId?.let { holder.binding.icon.context.getCompatColorList(it) } ?: ColorStateList.valueOf(Color.BLACK))
            holder.binding.icon.setImageResource(iconResId)
        }

        holder.binding.title.text = title
        holder.binding.description.text = subtitle
        // The description line collapses when there is no subtitle.
        holder.binding.description.visibility = if (subtitle != null) View.VISIBLE else View.GONE
    }
}
