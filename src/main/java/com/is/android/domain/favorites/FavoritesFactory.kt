package com.`is`.android.domain.favorites

import com.calberio.instantbase.model.Place
import com.calberio.instantbase.model.line.Line
import com.calberio.instantbase.model.poi.POI
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

/** The legacy screens' models of the user's favourites. */
object FavoritesFactory {

    /** The line of the favourite [line], as the legacy screens know a line. */
    @JvmStatic
    fun favoriteLineToLine(line: IFavoriteLine<*>): Line = Line(
        id = line.id,
        sname = line.sName,
        lname = line.lName,
        color = line.color,
        textcolor = line.textColor,
        subnetworkname = line.subnetworkName,
        mode = line.mode?.name
    )

    /** The point of the favourite [place]: its place, named as the user named it, at its address; none without a position. */
    @JvmStatic
    fun favoritePlaceToPoi(place: IFavoritePlace<*>): POI? {
        val position = place.position ?: return null
        return POI(
            Place(
                id = place.id.orEmpty(),
                name = place.label,
                city = place.city,
                type = place.type?.name,
                lat = position.latitude,
                lon = position.longitude,
                address = place.addressName,
                postalCode = place.postCode,
            )
        )
    }
}
