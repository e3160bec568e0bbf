/*
 * Room DAO for the favorite_line table. Reads come back sorted by the order column, either once or
 * as a Flow that emits again whenever the table changes. Rows are deleted or ranked by id.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FavoriteLineDao : BaseDao<FavoriteLine>() {
    @Query("select * from favorite_line ORDER BY `order`")
    abstract fun fetchAll(): List<FavoriteLine>

    @Query("select * from favorite_line ORDER BY `order`")
    abstract fun fetchAllFlow(): Flow<List<FavoriteLine>>

    @Query("UPDATE favorite_line SET `order` = :position WHERE id = :id")
    abstract fun updateOrder(id: String, position: Int): Int

    @Query("DELETE FROM favorite_line")
    abstract override fun deleteAll(): Int

    @Query("DELETE FROM favorite_line WHERE id = :id")
    abstract fun deleteById(id: String): Int

    /** Gives the favourites [ids] their rank in that list. */
    @Transaction
    open fun reorder(ids: List<String>) {
        // Each id gets its index as its order: ["b","a"] sets b to 0 and a to 1. An unknown id
        // updates no row, and @Transaction makes all the updates commit together.
        ids.forEachIndexed { index, id -> updateOrder(id, index) }
    }
}
