package com.`is`.android.favorites.repository.remote

import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The favourites of the signed-in user's account (InstantCore v3; the app's client signs with the user's token). */
interface FavoritesService {

    @GET("networks/{networkId}/users/favorites")
    suspend fun get(@Path("networkId") networkId: Int): FavoriteSyncResponse

    @PUT("networks/{networkId}/users/favorites")
    suspend fun put(@Path("networkId") networkId: Int, @Body favorites: FavoriteSyncResponse): FavoriteSyncResponse
}
