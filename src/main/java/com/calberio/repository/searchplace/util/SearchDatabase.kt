/*
 * Room database at schema version 1 that holds only PlaceEntity rows, read and written through
 * PlaceDao; its schema is not exported.
 */
package com.calberio.repository.searchplace.util

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.calberio.repository.searchplace.data.PlaceDao
import com.calberio.repository.searchplace.data.PlaceEntity

/** The search history ("SearchPlaces"). */
@Database(entities = [PlaceEntity::class], version = 1, exportSchema = false)
abstract class SearchDatabase : RoomDatabase() {

    /**
     * Room supplies the body of this accessor.
     */
    abstract fun placeDao(): PlaceDao

    companion object {
        /** The schema steps; version 1 is the first. */
        val migrations: Array<Migration> = emptyArray()
    }
}
