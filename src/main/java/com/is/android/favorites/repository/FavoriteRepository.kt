/*
 * Declares the contract for favorite lines, places and schedules. Each kind can be observed as a
 * LiveData of Resource, places and schedules also through a Store4 Store keyed by Unit, and all
 * three can be read as plain entity lists. Several writes come in pairs: a deprecated call that
 * returns LiveData, and a suspend call that returns Result. Remote syncing goes through
 * syncFavorites, unSyncFavorites and the mutable isSyncNeeded flag.
 */
package com.`is`.android.favorites.repository

import androidx.lifecycle.LiveData

import com.dropbox.android.external.store4.Store
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.Resource
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse

interface FavoriteRepository {

    companion object {
        /**
         * Being const in the companion, the key is read as FavoriteRepository.SYNC_AFTER_UPDATE
         * without any repository instance.
         */
        const val SYNC_AFTER_UPDATE = "FavoritesShouldSyncAfterUpdatePref"
    }

    val favoriteLines: LiveData<Resource<List<IFavoriteLine<ISLine>>>>

    /**
     * Unlike the observable forms, this is a snapshot of database entities with no loading or
     * error state.
     */
    val favLines: List<FavoriteLine>

    val favoritePlacesLegacy: LiveData<Resource<List<IFavoritePlace<ISPlace>>>>
        /**
         * The deprecation sits on the getter alone, so only reading the property warns.
         */
        @Deprecated("Use the flow version")
        get

    /**
     * With Unit as the key, the Store holds a single entry, the whole list; items are typed Any,
     * so callers cast them.
     */
    val favoritePlaces: Store<Unit, List<IFavoritePlace<Any>>>

    val favPlaces: List<FavoritePlace>
        @Deprecated("Use the flow version")
        get

    val schedules: Store<Unit, List<IFavoriteSchedule<Any>>>

    val favoriteSchedules: LiveData<Resource<List<IFavoriteSchedule<ISSchedule>>>>
        @Deprecated("Use the flow version")
        get


    val favSchedules: List<FavoriteSchedule>

    /**
     * Declared var, so callers may both read and set whether a sync is pending.
     */
    var isSyncNeeded: Boolean

    fun addFavoriteLine(request: FavoriteLineRequest<ISLine>): LiveData<Resource<IFavoriteLine<ISLine>>>
    suspend fun addFavoriteLineAsync(request: FavoriteLineRequest<ISLine>): Result<IFavoriteLine<*>>
    suspend fun deleteAllFavoriteLines()

    /**
     * A Void? result carries no payload; only the Resource wrapper tells the outcome.
     */
    fun updateFavoriteLine(favIds: List<String>): LiveData<Resource<Void?>>

    fun deleteFavoriteLine(id: String): LiveData<Resource<Void?>>

    @Deprecated("Use the flow version")
    fun getFavoritePlace(favoriteId: String): LiveData<Resource<IFavoritePlace<ISPlace>>>

    @Deprecated("use suspended version")
    fun deleteFavoritePlace(favoriteId: String): LiveData<Resource<Void?>>
    suspend fun removeFavoritePlace(favoriteId: String)

    @Deprecated("Use the suspend version")
    fun deleteFavoriteSchedule(favoriteId: String): LiveData<Resource<Void?>>
    suspend fun deleteSchedule(favoriteId: String): Any

    @Deprecated("Use suspend fun addFavoritePlaceAsync instead")
    fun addFavoritePlace(request: FavoritePlaceRequest): LiveData<Resource<IFavoritePlace<ISPlace>>>
    suspend fun addFavoritePlaceAsync(request: FavoritePlaceRequest): Result<IFavoritePlace<*>>
    fun addFavoriteSchedule(favoriteSchedule: IFavoriteSchedule<*>): LiveData<Resource<IFavoriteSchedule<ISSchedule>>>
    suspend fun getFavoriteSchedulesAsync(): List<IFavoriteSchedule<ISSchedule>>

    @Deprecated("Use suspend fun updateFavoritePlaceAsync instead")
    fun updateFavoritePlace(
        id: String,
        request: FavoritePlaceRequest
    ): LiveData<Resource<IFavoritePlace<ISPlace>>>

    suspend fun updateFavoritePlaceAsync(
        id: String,
        request: FavoritePlaceRequest
    ): Result<Unit>

    /**
     * This overload takes the stored entity and a replacement place and returns nothing, so it
     * reports no outcome.
     */
    fun updateFavoritePlace(
        favoritePlace: FavoritePlace,
        newPlace: ISPlace
    )

    fun updateFavoriteSchedule(
        favIds: List<String>
    ): LiveData<Resource<Void?>>

    fun updateFavoriteSchedule(
        favoriteSchedule: FavoriteSchedule,
        newPlace: ISPlace
    )

    @Deprecated("Use suspend fun updateFavoritePlaceOrderAsync instead")
    fun updateFavoritePlaceOrder(favIds: List<String>): LiveData<Resource<Void?>>
    /**
     * Moves a single place by id instead of taking the whole ordered id list like the deprecated
     * form.
     */
    suspend fun updateFavoritePlaceOrderAsync(id: String, direction: Int): Result<Unit>

    suspend fun syncFavorites(userPreferences: FavoriteSyncPreferences): Result<FavoriteSyncResponse>
    fun unSyncFavorites()

    suspend fun favoriteStarPlacesCount(): Int

    fun deleteAllFavoriteSchedules()
    fun deleteAllFavoritePlaces()
}
