/*
 * The Room database holding favourite places, lines, schedules and bike-sharing stations at schema
 * version 8, with one DAO getter per table. Its companion builds the migrations from version 2 up
 * to 8 from a single template. That template drops each of the four tables and recreates it with
 * its version 8 columns. With all six steps registered, a device at version 2 reaches 8 by running
 * them in turn.
 */
package com.`is`.android.favorites.repository.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.`is`.android.favorites.repository.local.db.dao.FavoriteBikeSharingStationDao
import com.`is`.android.favorites.repository.local.db.dao.FavoriteLineDao
import com.`is`.android.favorites.repository.local.db.dao.FavoritePlaceDao
import com.`is`.android.favorites.repository.local.db.dao.FavoriteScheduleDao
import com.`is`.android.favorites.repository.local.db.entity.BikeSharingStationEntity
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

/** The favourites kept on the device ("favorites_local.db"). */
@Database(
    entities = [FavoritePlace::class, FavoriteLine::class, FavoriteSchedule::class, BikeSharingStationEntity::class],
    version = 8,
    exportSchema = false
)
/**
 * These converters let the generic data column of each entity (ISPlace, ISLine or ISSchedule) be
 * stored as JSON text.
 */
@TypeConverters(FavoritesConverters::class)
abstract class FavoritesDatabase : RoomDatabase() {
    abstract fun favoritePlaceDao(): FavoritePlaceDao
    abstract fun favoriteLineDao(): FavoriteLineDao
    abstract fun favoriteScheduleDao(): FavoriteScheduleDao
    abstract fun favoriteBikeSharingStationDao(): FavoriteBikeSharingStationDao

    companion object {
        // The schemas of the versions before 8 are not known here: each step keeps no row of a table whose shape
        // changed, it lays the tables out as version 8 has them.
        private val tables = mapOf(
            "favorite_place" to "`id` TEXT NOT NULL, `name` TEXT, `order` INTEGER NOT NULL, `data` TEXT, " +
                "`canBeDeleted` INTEGER NOT NULL, `icon` TEXT, `type` TEXT, PRIMARY KEY(`id`)",
            "favorite_line" to "`id` TEXT NOT NULL, `name` TEXT, `order` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`)",
            "favorite_schedule" to "`id` TEXT NOT NULL, `name` TEXT, `order` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`)",
            "favorite_bike_sharing_station" to "`id` TEXT NOT NULL, `order` INTEGER NOT NULL, `latitude` REAL NOT NULL, " +
                "`longitude` REAL NOT NULL, `name` TEXT NOT NULL, `brandId` TEXT, `market` TEXT, `active` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`)"
        )

        /**
         * Each call builds a new Migration for the single step from → from + 1. For example,
         * migration(5) moves a database from 5 to 6.
         */
        private fun migration(from: Int) = object : Migration(from, from + 1) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every step handles all four tables, not only one whose shape changed. So every
                // stored favourite and station is gone after any migration runs.
                tables.forEach { (name, columns) ->
                    db.execSQL("DROP TABLE IF EXISTS `$name`")
                    // These column lists must match what Room derives from the entities at version
                    // 8, or Room's schema check after the migration throws.
                    db.execSQL("CREATE TABLE `$name` ($columns)")
                }
            }
        }

        /**
         * Each public function is a one-step migration. They differ only in the starting version.
         */
        fun migration2To3(): Migration = migration(2)
        fun migration3to4(): Migration = migration(3)
        fun migration4to5(): Migration = migration(4)
        fun migration5to6(): Migration = migration(5)
        fun migration6to7(): Migration = migration(6)
        fun migration7to8(): Migration = migration(7)
    }
}
