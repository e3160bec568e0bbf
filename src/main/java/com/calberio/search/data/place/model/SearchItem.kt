/*
 * Models the rows of a search result list as a sealed hierarchy: section headers, the user's own
 * position, places, a map entry and a no-result marker. Each subtype compares an old item with a
 * new one twice, first for identity (isTheSameAs) and then for content (hasTheSameContentAs).
 * toPoi turns a position or place row into a Poi and throws for every other row.
 */
package com.calberio.search.data.place.model

import com.calberio.ktulu.schedules.model.CommercialMode
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace

/**
 * The base checks return false, so any subtype that does not override them never matches another
 * item.
 */
sealed class SearchItem(open val id: String) {
    open fun isTheSameAs(newItem: SearchItem): Boolean = false

    open fun hasTheSameContentAs(newItem: SearchItem): Boolean = false

    data class Header(override val id: String, val title: Int) : SearchItem(id) {
        override fun isTheSameAs(newItem: SearchItem): Boolean = newItem is Header && id == newItem.id

        override fun hasTheSameContentAs(newItem: SearchItem): Boolean =
            newItem is Header && title == newItem.title
    }

    data class UserPosition(val latLng: LatLng, val name: String) : SearchItem(USER_POSITION_ID) {

        override fun isTheSameAs(newItem: SearchItem): Boolean = newItem is UserPosition && id == newItem.id

        /**
         * The id is fixed for every UserPosition, so any two of them count as the same item with
         * the same content, even when latLng or name differ.
         */
        override fun hasTheSameContentAs(newItem: SearchItem): Boolean = newItem is UserPosition && id == newItem.id
    }

    data class Place(
        override val id: String,
        val name: String,
        val description: String?,
        val city: String?,
        val postalCode: String?,
        val latLng: LatLng,
        val type: String,
        val placeType: SearchPlace.PlaceType,
        val brand: AppNetwork.Operator?,
        val icon: Icon,
        val canBeDeleted: Boolean = true,
        val context: Context = Context.Server,
        val subCategoryId: String? = null,
        val modes: List<Modes>,
        val commercialModes: List<CommercialMode> = emptyList()
    ) : SearchItem(id) {

        /**
         * Identity also checks name and canBeDeleted, so a change to either makes the new item
         * count as a different row rather than the same row with changed content.
         */
        override fun isTheSameAs(newItem: SearchItem): Boolean {
            return newItem is Place && id == newItem.id && name == newItem.name && canBeDeleted == newItem.canBeDeleted
        }

        /**
         * This is data class equality over all constructor properties: the Recent and Server
         * contexts compare as the same object, while Favorite compares by id and name.
         */
        override fun hasTheSameContentAs(newItem: SearchItem): Boolean {
            return newItem is Place && this == newItem
        }

        sealed class Context {
            object Recent : Context()
            object Server : Context()
            data class Favorite(val id: String, val name: String) : Context()
        }

        enum class Icon {
            FAVORITE_HOME,
            FAVORITE_WORK,
            FAVORITE_OTHER,
            POI,
            ADDRESS,
            COMPANY,
            CITY,
            SITE,
            RIDESHARINGPARK,
            PARK,
            PARK_AND_RIDE,
            BIKESHARINGSTATION,
            CARSHARING,
            POINTOFINTEREST,
            POINTOFSALE,
        }
    }

    object SearchMap : SearchItem(SEARCH_MAP_ID) {
        override fun isTheSameAs(newItem: SearchItem): Boolean {
            return newItem is SearchMap && id == newItem.id
        }

        override fun hasTheSameContentAs(newItem: SearchItem): Boolean {
            return newItem is SearchMap && id == newItem.id
        }
    }

    /**
     * NoResult never matches anything, not even itself, so it always counts as a new row.
     */
    object NoResult : SearchItem(NO_RESULT_ID) {
        override fun isTheSameAs(newItem: SearchItem): Boolean = false

        override fun hasTheSameContentAs(newItem: SearchItem): Boolean = false
    }

    companion object {
        const val USER_POSITION_ID = "UserPosition"
        const val SEARCH_MAP_ID = "SearchMap"
        const val NO_RESULT_ID = "NoResult"
    }


    /**
     * The user's position becomes a Poi of type "MY_POSITION" that is flagged as the current user
     * position.
     */
    fun toPoi(): Poi = if (this is UserPosition) {
        Poi(
            name = name,
            type = "MY_POSITION",
            latLng = latLng,
            isCurrentUserPosition = true
        )

    } else if (this is Place) {
        // Home and work favourites fold the description into the name and leave out city and
        // postal code. For example, name "Home" with description "12 Main St" gives "Home - 12
        // Main St".
        when (icon) {
            Place.Icon.FAVORITE_WORK, Place.Icon.FAVORITE_HOME -> {
                Poi(
                    id = id,
                    name = "${name} - $description",
                    type = type,
                    latLng = latLng
                )
            }
            else -> {
                Poi(
                    id = id,
                    name = name,
                    city = city,
                    postalCode = postalCode,
                    type = type,
                    latLng = latLng
                )
            }
        }
    } else {
        // Header, SearchMap and NoResult have no Poi form, so calling toPoi on them throws.
        throw IllegalStateException()
    }
}
