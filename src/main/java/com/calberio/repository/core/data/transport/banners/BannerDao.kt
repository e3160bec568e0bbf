/*
 * Gives Room access to closed banner ids: a flow of all ids that re-emits when the table changes,
 * an upsert, and a clear.
 */
package com.calberio.repository.core.data.transport.banners

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BannerDao {

    @Query("SELECT id FROM dismissed_banners")
    fun observeDismissedIds(): Flow<List<String>>

    /**
     * REPLACE overwrites an existing row with the same id, which refreshes its dismissedAt.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(banner: DismissedBannerEntity)

    @Query("DELETE FROM dismissed_banners")
    suspend fun deleteAll()
}
