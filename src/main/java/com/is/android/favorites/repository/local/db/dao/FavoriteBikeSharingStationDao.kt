/*
 * Room access object for the favorite_bike_sharing_station table, whose rows are ranked by an
 * integer order column. Reads come either as Flows that re-emit when the table changes or as
 * blocking lists. addAndPush shifts every existing row down before inserting, reorder swaps a row
 * with its neighbour, and deleteAndReorder renumbers the remaining rows from 0 so no gap is left.
 */
package com.`is`.android.favorites.repository.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.`is`.android.favorites.repository.local.db.entity.BikeSharingStationEntity

import kotlinx.coroutines.flow.Flow

@Dao
abstract class FavoriteBikeSharingStationDao {

    @Transaction
    @Query("SELECT * FROM favorite_bike_sharing_station ORDER BY `order`")
    abstract fun getAsFlow(): Flow<List<BikeSharingStationEntity>>

    @Transaction
    @Query("SELECT * FROM favorite_bike_sharing_station WHERE id =:id LIMIT 1")
    abstract fun getAsFlow(id: String): Flow<BikeSharingStationEntity?>

    @Query("SELECT * FROM favorite_bike_sharing_station ORDER BY `order`")
    abstract fun get(): List<BikeSharingStationEntity>

    /**
     * Swaps two rows in one transaction. From order 3, a negative direction targets 4 and any
     * other value, zero included, targets 2. It throws IllegalStateException when the id or the
     * target order has no row.
     */
    @Transaction
    open suspend fun reorder(id: String, direction: Int) {
        val sourceAlert = get(id)
        val sourceOrder = sourceAlert?.order ?: error("not found")
        val targetOrder = if (direction < 0) sourceOrder + 1 else sourceOrder - 1
        val targetId = getByOrder(targetOrder)?.id ?: error("not found")
        updateOrder(id, targetOrder)
        updateOrder(targetId, sourceOrder)
    }

    @Query("SELECT MAX ( `order` ) FROM favorite_bike_sharing_station")
    abstract suspend fun orderMax(): Int

    @Query("SELECT * FROM favorite_bike_sharing_station WHERE `order` = :order")
    abstract fun getByOrder(order: Int): BikeSharingStationEntity?

    @Query("SELECT * FROM favorite_bike_sharing_station WHERE id = :id")
    abstract fun get(id: String): BikeSharingStationEntity?

    @Query("SELECT COUNT(*) FROM favorite_bike_sharing_station")
    abstract suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun add(bikeSharingStation: BikeSharingStationEntity)

    /**
     * IFNULL counts a null order as 0, so orders null, 0, 1 become 1, 1, 2.
     */
    @Query("UPDATE favorite_bike_sharing_station SET `order` = IFNULL(`order`, 0) + 1")
    abstract suspend fun pushItemsOrder()

    /**
     * Shifting first leaves the new row with the order it carries, so an entity with order 0 lands
     * ahead of every older row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    open suspend fun addAndPush(bikeSharingStation: BikeSharingStationEntity) {
        pushItemsOrder()
        add(bikeSharingStation)
    }

    @Query("UPDATE favorite_bike_sharing_station SET `order` = :position WHERE id = :id")
    abstract suspend fun updateOrder(id: String, position: Int): Int

    @Query("DELETE FROM favorite_bike_sharing_station")
    abstract suspend fun deleteAll(): Int

    @Query("DELETE FROM favorite_bike_sharing_station WHERE id = :id")
    abstract suspend fun delete(id: String)

    /**
     * Rereads the remaining rows by order and writes back their index, so orders 0, 1, 2 become 0,
     * 1 once the middle row is deleted.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    open suspend fun deleteAndReorder(id: String) {
        delete(id)
        get().forEachIndexed { index, alert ->
            updateOrder(alert.id, index)
        }
    }
}
