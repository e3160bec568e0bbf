/*
 * Holds a settable network and derives the id from it on each read.
 */
package com.calberio.model.core.data.network

interface AppNetworkManager {

    var network: AppNetwork

    val id: Int
        get() = network.id
}
