/*
 * Room access to the trip_preferences table, which DefaultTripPreferences only writes under
 * TripPreferencesEntity.ID.
 */
package com.calberio.repository.core.data.transport.trippreferences

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TripPreferencesDao {

    /**
     * Room emits the row again on each change of the table, and null while no row has that id.
     */
    @Query("SELECT * FROM trip_preferences WHERE id = :id")
    fun observe(id: Int = TripPreferencesEntity.ID): Flow<TripPreferencesEntity?>

    /**
     * REPLACE overwrites a row with the same id instead of failing on the conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(preferences: TripPreferencesEntity)

    @Query("DELETE FROM trip_preferences")
    suspend fun deleteAll()
}
