/*
 * Collects toolbar settings such as logo, titles, extra views, colors, icons, menu, tab strip and
 * elevation in one mutable NavComponentOptions object, filled through the nested Builder. The
 * Builder wraps a single ToolbarOptions created with all defaults: every field is null except
 * scrollableAbovePagerView and hideNavigationIcon, which start false. Each setter writes its field
 * and returns the Builder for chaining, and build returns that same instance. Several values come
 * in pairs, such as a color int alongside a color attribute or resource, and the object stores
 * both without choosing between them.
 */
package com.ncapdevi.fragnav

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import com.google.android.material.tabs.TabLayout

/**
 * Represents whether or not the Toolbar is enabled and how to configure all the various parts
 *  See [ToolbarOptions.Builder]
 */
class ToolbarOptions (
   var logo: Int? = null,
   var logoView: View? = null,
   var logoDescription: String? = null,
   var title: String? = null,
   var titleLogo: FrameLayout? = null,
   var subTitle: String? = null,
   var customView: View? = null,
   var abovePagerView: View? = null,
   var abovePagerViewHeight: Int? = null,
   var scrollableAbovePagerView: Boolean = false,
@ColorInt
   var color: Int? = null,
@AttrRes
   var colorAttr: Int? = null,
@ColorInt
   var iconColor: Int? = null,
@ColorRes
   var iconColorResource: Int? = null,
   /**
    * Background color of the toolbar
    */
   var bgColor: Int? = null,
@ColorRes
   var backgroundResource: Int? = null,
@DrawableRes
   var overflowIcon: Int? = null,
@ColorInt
   var overFlowIconTint: Int? = null,
@DrawableRes
   var defaultMenuIcon: Int? = null,
@DrawableRes
   var defaultBackIcon: Int? = null,
   var navigationIcon: Int? = null,
   var navigationIconDescription: Int? = null,
   var navigationClickListener: View.OnClickListener? = null,
   var menu: Int? = null,
   var tabLayout: TabLayout? = null,
   var hideNavigationIcon: Boolean = false,
   var elevation: Float? = null,
   var searchListener: ((CharSequence) -> Unit)? = null
): NavComponentOptions {
    /**
     * abovePagerViewHeight, navigationIconDescription and searchListener have no setter here, so
     * they can only be assigned through the object's public properties, for example after build.
     */
    class Builder {
        private val toolbarOptions = ToolbarOptions()

        /**
         * setLogo, setLogoView and setTitleLogo all write the shared logoDescription, so whichever
         * runs last decides it. For example, setLogo(r, "a") followed by setTitleLogo(f, "b")
         * leaves "b".
         */
        fun setLogo(@DrawableRes logo: Int,  logoDescription: String) = apply {
            toolbarOptions.logo = logo
            toolbarOptions.logoDescription = logoDescription
        }

        fun setLogoView(logoView: View, logoDescription: String) = apply {
            toolbarOptions.logoView = logoView
            toolbarOptions.logoDescription = logoDescription
        }

        fun setTitle(title: String) = apply {
            toolbarOptions.title = title
        }

        fun setTitleLogo(titleLogo: FrameLayout, logoDescription: String) = apply {
            toolbarOptions.titleLogo = titleLogo
            toolbarOptions.logoDescription = logoDescription
        }

        fun setSubTitle(subTitle: String) = apply {
            toolbarOptions.subTitle = subTitle
        }

        /**
         * This setter takes a nullable view, so passing null clears a view set earlier;
         * setAbovePagerView below works the same way.
         */
        fun setCustomView(customView: View?) = apply {
            toolbarOptions.customView = customView
        }

        fun setAbovePagerView(abovePagerView: View?) = apply {
            toolbarOptions.abovePagerView = abovePagerView
        }

        fun setScrollableAbovePagerView(scrollableAbovePagerView: Boolean) = apply {
            toolbarOptions.scrollableAbovePagerView = scrollableAbovePagerView
        }

        /**
         * setColor stores a color int, while setColorAttr stores an attribute id in a separate
         * field, and setting one does not reset the other. The icon color pair and the background
         * pair below behave the same way.
         */
        fun setColor(@ColorInt color: Int) = apply {
            toolbarOptions.color = color
        }

        fun setColorAttr(@AttrRes color: Int) = apply {
            toolbarOptions.colorAttr = color
        }

        fun setIconColor(@ColorInt iconColor: Int) = apply {
            toolbarOptions.iconColor = iconColor
        }

        fun setIconColorResource(@ColorRes iconColor: Int) = apply {
            toolbarOptions.iconColorResource = iconColor
        }

        fun setBgColor(@ColorInt bgColor: Int) = apply {
            toolbarOptions.bgColor = bgColor
        }

        fun setBackgroundResource(@ColorRes backgroundResource: Int) = apply {
            toolbarOptions.backgroundResource = backgroundResource
        }

        /**
         * The drawable setters from here to setDefaultBackIcon, apart from the tint setter, take
         * Int?, so passing null removes a value set earlier.
         */
        fun setOverflowIcon(@DrawableRes overflowIcon: Int?) = apply {
            toolbarOptions.overflowIcon = overflowIcon
        }

        fun setOverflowIconTint(@ColorInt tint: Int) = apply {
            toolbarOptions.overFlowIconTint = tint
        }

        fun setNavigationIcon(@DrawableRes navigationIcon: Int?) = apply {
            toolbarOptions.navigationIcon = navigationIcon
        }

        fun setDefaultMenuIcon(@DrawableRes defaultMenuIcon: Int?) = apply {
            toolbarOptions.defaultMenuIcon = defaultMenuIcon
        }

        fun setDefaultBackIcon(@DrawableRes defaultBackIcon: Int?) = apply {
            toolbarOptions.defaultBackIcon = defaultBackIcon
        }

        fun setNavigationClickListener(clickListener: View.OnClickListener) = apply {
            toolbarOptions.navigationClickListener = clickListener
        }

        fun setMenu(@MenuRes menu: Int) = apply {
            toolbarOptions.menu = menu
        }

        fun setTabLayout(tabLayout: TabLayout) = apply {
            toolbarOptions.tabLayout = tabLayout
        }

        fun setHideNavigationIcon(hideNavigationIcon: Boolean) = apply {
            toolbarOptions.hideNavigationIcon = hideNavigationIcon
        }

        /**
         * This setter is nullable as well, so passing null returns elevation to its unset default.
         */
        fun setElevation(elevation: Float?) = apply {
            toolbarOptions.elevation = elevation
        }

        /**
         * Returns the Builder's own instance, not a copy, so later setter calls still change the
         * options already returned.
         */
        fun build(): ToolbarOptions {
            return toolbarOptions
        }
    }
}
