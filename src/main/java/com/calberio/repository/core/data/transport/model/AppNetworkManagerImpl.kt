package com.calberio.repository.core.data.transport.model

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.NetworkRepository

/** Holds the network that the app runs on, as loaded from [networkRepository] at start. */
class AppNetworkManagerImpl(val networkRepository: NetworkRepository) : AppNetworkManager {

    private var current: AppNetwork? = null

    override var network: AppNetwork
        get() = current ?: throw IllegalStateException("The network is not loaded yet")
        set(value) {
            current = value
        }

    fun updateCurrentNetwork(network: AppNetwork) {
        this.network = network
    }
}
