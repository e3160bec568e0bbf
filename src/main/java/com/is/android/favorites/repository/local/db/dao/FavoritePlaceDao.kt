/*
 * Room access object for favorite_place rows. On top of the inherited base operations it offers
 * live, Flow and blocking reads sorted by order, a neighbour swap for reordering, and counts by
 * name, icon or id.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

import kotlinx.coroutines.flow.Flow

@Dao
abstract class FavoritePlaceDao : BaseDao<FavoritePlace>() {
    @Query("select * from favorite_place ORDER BY `order`")
    abstract fun fetchAllLive(): LiveData<List<FavoritePlace>>

    /**
     * LIKE matches the id case-insensitively for ASCII and treats % and _ in it as wildcards;
     * limit 1 keeps one row.
     */
    @Query("select * from FAVORITE_PLACE as place where place.id LIKE :id limit 1")
    abstract fun fetchByIdLive(id: String): LiveData<FavoritePlace>

    @Query("select * from favorite_place as place where place.id LIKE :id LIMIT 1")
    abstract fun fetchById(id: String): FavoritePlace?

    @Transaction
    open suspend fun reorder(id: String, direction: Int) {
        // A negative direction moves the place to order + 1 and any other value to order - 1. A
        // missing row throws IllegalStateException.
        val sourceAlert = fetchById(id)
        val sourceOrder = sourceAlert?.order ?: error("not found")
        val targetOrder = if (direction < 0) sourceOrder + 1 else sourceOrder - 1
        val targetId = fetchByOrder(targetOrder)?.id ?: error("not found")
        updateOrder(id, targetOrder)
        updateOrder(targetId, sourceOrder)
    }

    @Query("select * from favorite_place WHERE `order` = :order limit 1")
    abstract fun fetchByOrder(order: Int): FavoritePlace?

    @Query("select * from favorite_place ORDER BY `order`")
    abstract fun fetchAll(): List<FavoritePlace>

    @Query("select * from favorite_place ORDER BY `order`")
    abstract fun fetchAllFlow(): Flow<List<FavoritePlace>>

    @Query("UPDATE favorite_place SET `order` = :position WHERE id = :id")
    abstract fun updateOrder(id: String, position: Int): Int

    /**
     * COUNT(order) skips rows whose order is null, and the name test ignores case, so home matches
     * HOME.
     */
    @Query(
        "SELECT COUNT(`order`) FROM favorite_place WHERE UPPER(name) LIKE UPPER(:name) OR icon = :icon"
    )
    abstract fun countPlacesWithSameNameOrIcon(name: String, icon: String): Int

    @Query("SELECT COUNT(*) FROM favorite_place")
    abstract suspend fun count(): Int

    /**
     * Counts every row, the same query as count().
     */
    @Query("SELECT COUNT(*) FROM favorite_place")
    abstract suspend fun countStarFavorites(): Int

    /**
     * Returns the number of rows with this id rather than a boolean, so callers compare it with
     * zero.
     */
    @Query("SELECT COUNT(*) FROM favorite_place WHERE id = :id")
    abstract fun exists(id: String): Int

    @Query("DELETE FROM favorite_place")
    abstract override fun deleteAll(): Int

    @Query("DELETE FROM favorite_place WHERE id = :id")
    abstract fun deleteById(id: String)
}
