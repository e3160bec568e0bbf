/*
 * Builds the Room database stored under the name transport for the application context,
 * registering the listed schema migrations.
 */
package com.calberio.repository.core.koin

import androidx.room.Room
import com.calberio.repository.core.data.transport.TransportDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TransportDatabaseDefinition {
    /**
     * The migrations chain 2 to 5 and 6 to 9 but include no step from 5 to 6; any upgrade Room
     * cannot chain from them falls back to dropping and recreating all tables, losing stored data.
     */
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): TransportDatabase =
        Room.databaseBuilder(scope.androidContext(), TransportDatabase::class.java, "transport")
            .fallbackToDestructiveMigration()
            .addMigrations(
                TransportDatabase.Migrations.MIGRATION_2_3,
                TransportDatabase.Migrations.MIGRATION_3_4,
                TransportDatabase.Migrations.MIGRATION_4_5,
                TransportDatabase.Migrations.MIGRATION_6_7,
                TransportDatabase.Migrations.MIGRATION_7_8,
                TransportDatabase.Migrations.MIGRATION_8_9
            )
            .build()
}
