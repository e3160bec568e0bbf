/*
 * Defines the base of around-me entries, which only require an id, plus capability interfaces that
 * an item can mix in for categories, brand, mode or point-of-interest data.
 */
package com.calberio.homearoundme.data.model.aroundme

import android.content.Context

import com.calberio.core.data.transport.BorderType
import com.calberio.core.data.transport.borderType
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

abstract class AroundMeItem {

    abstract val id: String

    interface Categorized {
        val categories: List<ProximityFilters.Category>
        /**
         * Defaults to null, so implementers override it only when they have a type.
         */
        val type: Class<out ProximityFilters.Type>? get() = null
    }

    interface Branded {
        val brand: AppNetwork.Operator?

        fun shouldHaveBorder(context: Context): Boolean {
            // Modded is checked before HasPoi, so an item implementing both takes its border from
            // its mode. An item with neither always gets a border.
            return if (this is Modded) {
                mode.borderType(context) != BorderType.None
            } else if (this is HasPoi) {
                poi.borderType(context) != BorderType.None
            } else {
                true
            }
        }
    }

    interface Modded {
        val mode: Modes?
        val modeImageName: String
    }

    interface HasPoi {
        val poi: PointOfInterestSubCategory?
    }

    companion object {
        const val NO_CAPACITY: Int = -1
    }
}
