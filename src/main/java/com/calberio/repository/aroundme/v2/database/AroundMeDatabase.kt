package com.calberio.repository.aroundme.v2.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** The around-me options that the user chose ("around_me.db"). */
@Database(
    entities = [DbMapFilters::class, DbMapStyles::class, DbMapLayers::class, DbOperatorLayers::class],
    version = 2,
    exportSchema = false
)
abstract class AroundMeDatabase : RoomDatabase() {
    abstract fun enabledProximityDao(): EnabledProximityDao
}

object AroundMeDatabaseMigrations {
    /** Version 2 tells the filters that the options list shows from those that it hides. */
    val m1to2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE mapFilters ADD COLUMN displayable INTEGER NOT NULL DEFAULT 1")
        }
    }
}
