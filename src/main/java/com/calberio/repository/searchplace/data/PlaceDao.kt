/*
 * Room queries on the places table. Both list reads sort by lastUsed, newest first, which is the
 * order of the history.
 */
package com.calberio.repository.searchplace.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaceDao {
    @Query("SELECT * FROM places ORDER BY lastUsed DESC")
    suspend fun getAll(): List<PlaceEntity>

    /**
     * The Flow emits the list again whenever the table changes.
     */
    @Query("SELECT * FROM places ORDER BY lastUsed DESC")
    fun observeAll(): Flow<List<PlaceEntity>>

    /**
     * Null when no row has that id.
     */
    @Query("SELECT * FROM places WHERE id = :id")
    suspend fun get(id: String): PlaceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(place: PlaceEntity)

    @Query("DELETE FROM places WHERE id = :id")
    suspend fun delete(id: String)

    @Query("DELETE FROM places")
    suspend fun deleteAll()

    /** Keeps the [count] most recent places. */
    @Query("DELETE FROM places WHERE id NOT IN (SELECT id FROM places ORDER BY lastUsed DESC LIMIT :count)")
    suspend fun keepLatest(count: Int)
}
