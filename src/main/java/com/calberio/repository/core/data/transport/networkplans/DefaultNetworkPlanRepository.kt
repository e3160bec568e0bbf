/*
 * Wraps a remote and a local plan data source in Store4 stores, so plan lists and plan files are
 * fetched from the remote source and kept in the local one. The maps and legacyMaps stores share
 * the same local reader. The maps store persists only successful results, while legacyMaps turns
 * raw network map entries into a single NETWORK-sourced PlanInfo. Plan files pass through two
 * stores: mapFile first runs the private byte store, which downloads and saves the bytes, then
 * returns the local file for that location, URL and modification time.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.plans.PlanInfo
import kotlinx.coroutines.flow.flow
import java.io.File

class DefaultNetworkPlanRepository constructor(
    private val remote: RemoteNetworkPlanDataSource,
    internal val local: LocalNetworkPlanDataSource
) : NetworkPlanRepository {

    override val maps: Store<Unit, Result<List<PlanInfo>>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            remote.getNetworkMaps()
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { local.getNetworkMaps() },
            writer = { _, result ->
                if (result is Result.Success) {
                    // Only a Success is persisted, so a failed fetch leaves the stored list as it
                    // was.
                    local.write(result.data)
                }
            },
            deleteAll = { local.deleteAll() }
        )
    ).build()

    override val legacyMaps: Store<Unit, Result<List<PlanInfo>>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            remote.appNetworkManager.network.maps
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { local.getNetworkMaps() },
            writer = { _, networkMaps: List<AppNetwork.NetworkMap> ->
                local.write(
                    listOf(PlanInfo(source = PlanInfo.Source.NETWORK,
                        plans = networkMaps.map {
                            PlanInfo.Plan(
                                url = it.url,
                                name = it.name
                            )
                        }
                    ))
                )
            },
            deleteAll = { local.deleteAll() }
        )
    ).build()

    private val mapByteArrayFetcher: Store<MapFileQuery, Result<ByteArray>> = StoreBuilder.from(
        fetcher = Fetcher.of { key: MapFileQuery ->
            val result = remote.getPlanBytes(key.plan)
            // Rethrowing turns a remote error into a Store fetch failure, so the writer never
            // receives an Error and the get call inside mapFile throws instead of continuing.
            if (result is Result.Error) {
                throw result.exception
            }
            result
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { key: MapFileQuery ->
                flow(DefaultNetworkPlanRepositoryMapByteArrayFetcherClosure2x1(this, key))
            },
            writer = { key: MapFileQuery, result: Result<ByteArray> ->
                if (result is Result.Success) {
                    // These are the same three values that mapFile later passes to getFileForPlan,
                    // so the saved bytes and the file lookup must use matching keys.
                    local.savePlanBytes(
                        key.location,
                        key.plan.url,
                        key.plan.lastModifiedAt,
                        result.data
                    )
                }
            }
        )
    )
        // No in-memory cache for the plan bytes
        .cachePolicy(null)
        .build()

    override val mapFile: Store<MapFileQuery, Result<File>> = StoreBuilder.from(
        fetcher = Fetcher.of { key: MapFileQuery ->
            mapByteArrayFetcher.get(key)
            // The awaited get forces the bytes to be saved before the file is looked up; its
            // return value is discarded.
            Result.success(local.getFileForPlan(key.location, key.plan.url, key.plan.lastModifiedAt))
        }
    )
        // No in-memory cache for the plan files
        .cachePolicy(null)
        .build()

    override suspend fun deleteAllMapsLocally(location: String) {
        local.deleteAllFiles(location)
        // Clears the file store after the files are deleted locally.
        mapFile.clearAll()
    }
}
