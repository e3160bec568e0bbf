/*
 * Gives Room access to the disruption read-state table: lookup by id list, upsert, marking as
 * read, and clearing.
 */
package com.calberio.repository.core.data.transport.disruptions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DisruptionDao {

    @Query("SELECT * FROM disruptions WHERE id IN (:ids)")
    suspend fun getByIds(ids: List<String>): List<DisruptionEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(disruptions: List<DisruptionEntity>)

    /**
     * Ids without a row are ignored, so a disruption must be saved before it can be marked as
     * read.
     */
    @Query("UPDATE disruptions SET read = 1 WHERE id IN (:ids)")
    suspend fun markAsRead(ids: List<String>)

    @Query("DELETE FROM disruptions")
    suspend fun deleteAll()
}
