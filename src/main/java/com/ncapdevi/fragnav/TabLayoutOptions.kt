/*
 * Holds the configuration of a tab strip as a mutable options object that implements
 * NavComponentOptions and is filled through the nested Builder. The Builder owns one
 * TabLayoutOptions from the moment it is created. Each setter writes one field and returns the
 * Builder so calls chain, and build hands back that same instance. Fields that are never set keep
 * their constructor defaults: enabled and allCaps are true, and everything else is null.
 */
package com.ncapdevi.fragnav

import androidx.annotation.ColorInt
import androidx.annotation.Size
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Represents whether or not the TabLayout is enabled and how to configure all the various parts
 *  See [TabLayoutOptions.Builder]
 */
class TabLayoutOptions(
   var enabled: Boolean = true,
   var allCaps: Boolean = true,
   var viewPager: ViewPager? = null,
   var viewPager2: ViewPager2? = null,
   var tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy? = null,
   var mode: Int? = null,
   var backgroundColor: Int? = null,
@ColorInt
   @Size(min = 2, max = 2)
   var textNormalAndSelectedColors: Pair<Int, Int>? = null,
@ColorInt
   var indicatorColor: Int? = null
): NavComponentOptions {
    /**
     * There are setters for both ViewPager and ViewPager2, and neither one clears the other, so
     * both fields can be non-null at once.
     */
    class Builder {
        private val tabLayoutOptions = TabLayoutOptions()

        fun setAllCaps(allCaps: Boolean) = apply {
            tabLayoutOptions.allCaps = allCaps
        }

        fun setEnabled(enabled: Boolean) = apply {
            tabLayoutOptions.enabled = enabled
        }

        fun setViewPager(viewPager: ViewPager) = apply {
            tabLayoutOptions.viewPager = viewPager
        }

        fun setViewPager(viewPager: ViewPager2) = apply {
            tabLayoutOptions.viewPager2 = viewPager
        }


        fun setTabConfigurationStrategy(tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy) = apply {
            tabLayoutOptions.tabConfigurationStrategy = tabConfigurationStrategy
        }

        /**
         * Reads the strategy stored so far, which stays null until setTabConfigurationStrategy has
         * been called.
         */
        fun getTabConfigurationStrategy() = tabLayoutOptions.tabConfigurationStrategy

        fun setMode(mode: Int) = apply {
            tabLayoutOptions.mode = mode
        }

        /**
         * @param colors a Pair of the normal (first) and selected (second) colors, respectively.
         */
        fun setTextNormalAndSelectedColors(
            @ColorInt
            @Size(min = 2, max = 2)
            colors: Pair<Int, Int>
        ) = apply {
            tabLayoutOptions.textNormalAndSelectedColors = colors
        }

        fun setBackgroundColor(@ColorInt color: Int) = apply {
            tabLayoutOptions.backgroundColor = color
        }

        fun setIndicatorColor(@ColorInt color: Int) = apply {
            tabLayoutOptions.indicatorColor = color
        }

        /**
         * Returns the Builder's own instance rather than a copy, so setter calls made after build
         * still change the returned object.
         */
        fun build(): TabLayoutOptions {
            return tabLayoutOptions
        }
    }
}
