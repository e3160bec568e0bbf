/*
 * Fetches a network from the v1 core service and stores its id under PreferenceKeys.KEY_NETWORK
 * after each call that returns; if getNetwork throws, nothing is stored.
 */
package com.calberio.repository.core.data.transport

import android.content.SharedPreferences
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.repository.core.data.network.AppNetworkResponse

class NetworkRemoteDataSource(
    private val coreServiceV1: InstantCoreServiceV1,
    private val preferences: SharedPreferences
) {
    /** The network from the server; its id becomes the app's current network. */
    suspend fun fetchNetwork(networkId: Int): AppNetworkResponse =
        coreServiceV1.getNetwork(networkId).also { preferences.edit().putInt(PreferenceKeys.KEY_NETWORK, it.id).apply() }
}
