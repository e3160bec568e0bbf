/*
 * Room DAO for favorite_schedule, shaped like the line DAO. Both fetches sort by order, the Flow
 * variant re-emits on every change to the table, and deleteById and deleteAll return how many rows
 * were removed.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FavoriteScheduleDao : BaseDao<FavoriteSchedule>() {
    @Query("select * from favorite_schedule ORDER BY `order`")
    abstract fun fetchAll(): List<FavoriteSchedule>

    @Query("select * from favorite_schedule ORDER BY `order`")
    abstract fun fetchAllFlow(): Flow<List<FavoriteSchedule>>

    @Query("UPDATE favorite_schedule SET `order` = :position WHERE id = :id")
    abstract fun updateOrder(id: String, position: Int): Int

    @Query("DELETE FROM favorite_schedule")
    abstract override fun deleteAll(): Int

    @Query("DELETE FROM favorite_schedule WHERE id = :id")
    abstract fun deleteById(id: String): Int

    /** Gives the favourites [ids] their rank in that list. */
    @Transaction
    open fun reorder(ids: List<String>) {
        // Orders follow the list: for ["x","y","z"], x gets 0, y 1 and z 2. Ids left out of the
        // list keep their old order, so they may share a rank with a listed one.
        ids.forEachIndexed { index, id -> updateOrder(id, index) }
    }
}
