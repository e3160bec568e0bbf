/*
 * Gives Room access to the stored plan list, observed in position order, with an atomic replace.
 */
package com.calberio.repository.core.data.transport.networkplans

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface NetworkPlanDao {

    @Query("SELECT * FROM network_plans ORDER BY position")
    fun observeAll(): Flow<List<NetworkPlanEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(plans: List<NetworkPlanEntity>)

    @Query("DELETE FROM network_plans")
    suspend fun deleteAll()

    @Transaction
    suspend fun replaceAll(plans: List<NetworkPlanEntity>) {
        // @Transaction makes the clear and the insert one unit, so a failed insert leaves the
        // previous list in place.
        deleteAll()
        insertAll(plans)
    }
}
