/*
 * Declares the Room database at schema version 9 over five entity tables and hands out one DAO per
 * table. Migrations holds hand-written steps 2→3, 3→4, 4→5, 6→7, 7→8 and 8→9. Each step creates
 * one table or adds one column, and its SQL must match what Room expects for the entities, because
 * Room checks the schema after migrating. Whoever builds the database must register these steps;
 * with exportSchema false, no schema JSON is written to check them against.
 */
package com.calberio.repository.core.data.transport

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calberio.repository.core.data.transport.banners.BannerDao
import com.calberio.repository.core.data.transport.banners.DismissedBannerEntity
import com.calberio.repository.core.data.transport.disruptions.DisruptionDao
import com.calberio.repository.core.data.transport.disruptions.DisruptionEntity
import com.calberio.repository.core.data.transport.home.HomeSettingsDao
import com.calberio.repository.core.data.transport.home.HomeSettingsEntity
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanDao
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanEntity
import com.calberio.repository.core.data.transport.trippreferences.TripPreferencesDao
import com.calberio.repository.core.data.transport.trippreferences.TripPreferencesEntity

/**
 * The app's local transport data ("transport"): home card settings, trip preferences, closed banners, the
 * disruptions already read and the network plans.
 */
@Database(
    entities = [
        HomeSettingsEntity::class,
        TripPreferencesEntity::class,
        DismissedBannerEntity::class,
        DisruptionEntity::class,
        NetworkPlanEntity::class
    ],
    version = 9,
    exportSchema = false
)
abstract class TransportDatabase : RoomDatabase() {

    abstract fun homeSettingsDao(): HomeSettingsDao

    abstract fun tripPreferencesDao(): TripPreferencesDao

    abstract fun bannerDao(): BannerDao

    abstract fun disruptionDao(): DisruptionDao

    abstract fun networkPlanDao(): NetworkPlanDao

    /**
     * The schema steps. There is no step from 5 to 6 (the database of version 5 is rebuilt), so every migration
     * path into the current version starts at 6.
     */
    object Migrations {

        /** 3 keeps the user's home card settings. */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps the step from failing when the table is already present.
                db.execSQL(CREATE_HOME_SETTINGS)
            }
        }

        /** 4 keeps the trip planner preferences. */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            // Runs only for databases at version 3; a database created fresh at 9 gets all its
            // tables from Room, not from these steps.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_TRIP_PREFERENCES)
            }
        }

        /** 5 remembers the closed banners. */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The primary key on id keeps one row per banner, however often it is closed.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dismissed_banners` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /** 7 remembers the disruptions already read. */
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Tables from earlier steps are left as they are; only the disruptions table is
                // added.
                db.execSQL(CREATE_DISRUPTIONS)
            }
        }

        /** 8 keeps the network plans for offline use. */
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_NETWORK_PLANS)
            }
        }

        /** 9 dates the closed banners. */
        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite needs a default to add a NOT NULL column to existing rows, so banners
                // closed before version 9 get 0.
                db.execSQL("ALTER TABLE `dismissed_banners` ADD COLUMN `dismissedAt` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Column names, types and NOT NULL flags must equal HomeSettingsEntity's, or Room's schema
         * check after the migration fails.
         */
        private const val CREATE_HOME_SETTINGS =
            "CREATE TABLE IF NOT EXISTS `home_settings` (`id` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))"

        private const val CREATE_TRIP_PREFERENCES =
            "CREATE TABLE IF NOT EXISTS `trip_preferences` (`id` INTEGER NOT NULL, `tripPlanner` TEXT NOT NULL, PRIMARY KEY(`id`))"

        /**
         * read is stored as an INTEGER, 0 or 1, because SQLite has no boolean type.
         */
        private const val CREATE_DISRUPTIONS =
            "CREATE TABLE IF NOT EXISTS `disruptions` (`id` TEXT NOT NULL, `updateDate` TEXT NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))"

        /**
         * position is the primary key, so each plan row is identified by its index in the saved
         * list.
         */
        private const val CREATE_NETWORK_PLANS =
            "CREATE TABLE IF NOT EXISTS `network_plans` (`position` INTEGER NOT NULL, `planInfo` TEXT NOT NULL, PRIMARY KEY(`position`))"
    }
}
