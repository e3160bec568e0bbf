/*
 * Builds Store4 stores that fetch a network through NetworkRemoteDataSource and read it through
 * NetworkLocalDataSource. Each fetched response is written back locally, and that write makes the
 * reader flow emit the new network. The id-keyed store is built once, lazily. getNetwork builds a
 * fresh Unit-keyed store on each call, bound to the id that AppNetworkManager holds at that
 * moment. Because every fetch goes through fetchNetwork, every fetch also records the fetched id
 * as current.
 */
package com.calberio.repository.core.data.transport

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.network.AppNetworkResponse
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The transit network, by id: the stored one first, then the server's, which replaces it. */
class NetworkRepository : KoinComponent {
    private val remote: NetworkRemoteDataSource by inject()
    private val local: NetworkLocalDataSource by inject()
    private val appNetworkManager: AppNetworkManager by inject()

    val network: Store<Int, AppNetwork> by lazy {
        StoreBuilder.from(
            fetcher = Fetcher.of { networkId: Int -> remote.fetchNetwork(networkId) },
            sourceOfTruth = SourceOfTruth.of<Int, AppNetworkResponse, AppNetwork>(
                reader = { networkId -> local.readNetwork(networkId) },
                writer = { _, response -> local.saveNetwork(response) }
            )
        ).build()
    }

    /** The app's current network, e.g. to load it again from the server once the server changed. */
    @JvmName("getCurrentNetwork")
    fun getNetwork(): Store<Unit, AppNetwork> {
        // Read once here, so a later change of the current network does not reach the returned
        // store; call again to follow it.
        val networkId = appNetworkManager.id
        return StoreBuilder.from(
            fetcher = Fetcher.of { _: Unit -> remote.fetchNetwork(networkId) },
            sourceOfTruth = SourceOfTruth.of<Unit, AppNetworkResponse, AppNetwork>(
                reader = { local.readNetwork(networkId) },
                writer = { _, response -> local.saveNetwork(response) }
            )
        ).build()
    }

    /**
     * Checks the preferences, then the bundled asset, without a network call.
     */
    fun hasLocalNetwork(networkId: Int): Boolean = local.hasNetwork(networkId)
}
