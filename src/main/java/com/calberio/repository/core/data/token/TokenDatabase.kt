/*
 * Room database with one tokens table keyed by token type, so each type holds at most one row. It
 * is observed as a flow and written by insert-or-replace.
 */
package com.calberio.repository.core.data.token

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import com.calberio.repository.core.data.token.model.TokenEntity
import kotlinx.coroutines.flow.Flow

@Database(entities = [TokenEntity::class], version = 1, exportSchema = false)
abstract class TokenDatabase : RoomDatabase() {
    abstract fun tokenDao(): TokenDao
}

@Dao
interface TokenDao {
    /**
     * Emits null while no row of this type exists and emits again whenever the table changes.
     */
    @Query("SELECT * FROM tokens WHERE type = :type")
    fun observe(type: String): Flow<TokenEntity?>

    /**
     * Replaces any stored row with the same type, so saving a new token overwrites the previous
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(token: TokenEntity)

    /**
     * Removes every type at once, app tokens included.
     */
    @Query("DELETE FROM tokens")
    suspend fun deleteAll()
}
