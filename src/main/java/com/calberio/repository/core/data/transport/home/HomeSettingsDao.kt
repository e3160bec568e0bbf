/*
 * Gives Room access to the saved home cards, which are read back ordered by position.
 */
package com.calberio.repository.core.data.transport.home

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface HomeSettingsDao {

    @Query("SELECT * FROM home_settings ORDER BY position")
    suspend fun getAll(): List<HomeSettingsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(settings: List<HomeSettingsEntity>)

    @Query("DELETE FROM home_settings")
    suspend fun deleteAll()

    /** Replaces the stored choices by [settings], in one transaction. */
    @Transaction
    suspend fun replaceAll(settings: List<HomeSettingsEntity>) {
        // Delete runs before insert inside the transaction, so cards left out of the new list
        // disappear, and a failure rolls back to the old list.
        deleteAll()
        insertAll(settings)
    }
}
