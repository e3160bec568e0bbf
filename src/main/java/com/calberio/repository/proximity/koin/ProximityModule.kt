/*
 * Registers Koin definitions for the proximity and around-me data layers. A Retrofit-built
 * ProximityService feeds both remote data sources, Room backs the local one, and the around-me
 * repository joins local and remote. Koin resolves definitions at get time, so their order here
 * does not matter.
 */
package com.calberio.repository.proximity.koin

import android.content.Context
import androidx.room.Room
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.aroundme.v2.AroundMeV2Repository
import com.calberio.repository.aroundme.v2.DefaultAroundMeV2Repository
import com.calberio.repository.aroundme.v2.LocalAroundMeV2Datasource
import com.calberio.repository.aroundme.v2.RemoteAroundMeV2Datasource
import com.calberio.repository.aroundme.v2.database.AroundMeDatabase
import com.calberio.repository.aroundme.v2.database.AroundMeDatabaseMigrations
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.data.ProximityRemoteDataSource
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val proximityModule = module {
    single { ProximityRemoteDataSource(get<ProximityService>(), get<AppNetworkManager>()) }
    single { ProximityRepository() }

    single {
        val okHttpClient = get<OkHttpClient>()
        val baseUrl = get<BaseUrlString.V3>().url
        // Reuses the shared OkHttpClient and the V3 base URL from the wider graph.
        Retrofit.Builder()
          .baseUrl(baseUrl)
          .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
          .client(okHttpClient)
          .build()
          .create(ProximityService::class.java)
    }

    /** Database **/
    single {
        // A single instance owns the database file; upgrades from schema 1 to 2 run through m1to2.
        Room.databaseBuilder(
          get<Context>(),
          AroundMeDatabase::class.java,
          "around_me.db"
        ).addMigrations(AroundMeDatabaseMigrations.m1to2).build()
    }

    /** DataSources **/
    factory {
        // Factory builds a new data source on each get, though all share one database.
        val database = get<AroundMeDatabase>()
        val network = get<AppNetworkManager>()
        // Requires Koin to have been started with an Android context.
        val context = androidContext()
        LocalAroundMeV2Datasource(database, network, context.assets)
    }
    factory { RemoteAroundMeV2Datasource(get<ProximityService>(), get<AppNetworkManager>()) }

    // As a single, it keeps the data source instances it received first.
    single<AroundMeV2Repository> {
        DefaultAroundMeV2Repository(get<LocalAroundMeV2Datasource>(), get<RemoteAroundMeV2Datasource>())
    }
}
