/*
 * Turns an Android Address and an optional name into a FavoritePlaceRequest and passes it to the
 * repository's addFavoritePlaceAsync, returning that result unchanged.
 */
package com.`is`.android.favorites.repository

import android.location.Address
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

/** Keeps a geocoded address as a starred favourite place, named [name] or else (no name or a blank one) by the address. */
class AddFavoritePlaceDefaultUseCase(private val repository: FavoriteRepository) : AddFavoritePlaceUseCase {

    override suspend fun invoke(address: Address?, name: String?): Result<Any> {
        // A null address fails at once with an error Result, and nothing reaches the repository.
        address ?: return Result.Error(IllegalArgumentException("no address"))
        // The first address line is preferred over the thoroughfare. Both can be null, which
        // leaves the label and the address name null.
        val street = address.getAddressLine(0) ?: address.thoroughfare
        return repository.addFavoritePlaceAsync(FavoritePlaceRequest().apply {
            picto = FavoritePlace.Icon.STAR
            // A name such as "  " is blank, so the street is used as the label instead.
            label = name?.takeIf { it.isNotBlank() } ?: street
            type = ISPlace.Type.ADDRESS
            this.address = ISAddress().apply {
                this.name = street
                city = address.locality
                postCode = address.postalCode
                lat = address.latitude
                lon = address.longitude
            }
        })
    }
}
