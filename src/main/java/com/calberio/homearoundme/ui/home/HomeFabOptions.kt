/*
 * Holds mutable FAB settings (icon, colour and click listener) that are handed to navigation as
 * NavComponentOptions and filled in through a fluent Builder.
 */
package com.calberio.homearoundme.ui.home

import android.view.View
import com.ncapdevi.fragnav.NavComponentOptions

class HomeFabOptions(
    var icon: Int? = null,
    var color: Int? = null,
    var clickListener: View.OnClickListener? = null,
) : NavComponentOptions {

    class Builder {
        /**
         * The builder starts icon and colour at 0 rather than null. build returns this same
         * instance, so later setter calls still change it.
         */
        private var fabOptions = HomeFabOptions(0, 0)

        fun setIcon(icon: Int): Builder {
            this.fabOptions.icon = icon
            return this
        }

        fun setColor(color: Int): Builder {
            this.fabOptions.color = color
            return this
        }

        fun setOnClickListener(clickListener: View.OnClickListener): Builder {
            this.fabOptions.clickListener = clickListener
            return this
        }

        fun build(): HomeFabOptions {
            return this.fabOptions
        }
    }
}
