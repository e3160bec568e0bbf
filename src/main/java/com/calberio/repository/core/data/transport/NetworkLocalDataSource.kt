/*
 * Reads and writes a network's server response as JSON, looking first in the preferences, then in
 * the bundled asset json/network_<id>.json, and giving null when neither exists. saveNetwork
 * writes under the per-id key and then bumps a counter flow, so every flow from readNetwork
 * re-reads and emits again. hasNetwork runs the same lookup once, without a flow.
 */
package com.calberio.repository.core.data.transport

import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.Resources
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.network.AppNetworkResponse
import com.calberio.repository.core.data.network.toAppNetwork
import com.calberio.sdk.data.commons.createJsonConverterFactory
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The last network received, kept in the preferences as the server sent it; before any, the network that the app
 * ships in its assets (json/network_<id>.json), if it ships one.
 */
class NetworkLocalDataSource(
    private val resources: Resources,
    private val preferences: SharedPreferences,
    private val assetManager: AssetManager
) {
    private val gson = createJsonConverterFactory()
    /**
     * The value means nothing in itself; each increment only retriggers the map in readNetwork.
     */
    private val changes = MutableStateFlow(0)

    /**
     * Re-reads when any network is saved, not only this id, and emits null when neither copy
     * exists.
     */
    fun readNetwork(networkId: Int): Flow<AppNetwork?> = changes.map { readResponse(networkId)?.toAppNetwork() }

    fun hasNetwork(networkId: Int): Boolean = readResponse(networkId) != null

    fun saveNetwork(network: AppNetworkResponse) {
        // apply() updates the in-memory preferences at once, so the re-read triggered on the next
        // line already sees the new JSON.
        preferences.edit().putString(key(network.id), gson.toJson(network)).apply()
        changes.value++
    }

    private fun readResponse(networkId: Int): AppNetworkResponse? {
        // The asset is opened only when the preferences hold no string for this id; a missing
        // asset raises IOException, which gives null.
        val json = preferences.getString(key(networkId), null) ?: try {
            assetManager.open("json/network_$networkId.json").bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
        return json?.let { gson.fromJson(it, AppNetworkResponse::class.java) }
    }

    private fun key(networkId: Int) = "pref_network_$networkId"
}
