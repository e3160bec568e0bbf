/*
 * Turns the device's default-network callbacks into a LiveData of whether a network is up. Listen
 * reads the current state once, registers its callback, then watches the lifecycle so the callback
 * is unregistered on destroy; later gains and losses post true or false.
 */
package com.calberio.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object NetworkState {

    /** Follows the device's connectivity while [lifecycle] lives: [networkLiveData] is true when a network is up. */
    class Listen(context: Context, lifecycle: Lifecycle) : DefaultLifecycleObserver {
        private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        private val _networkLiveData = MutableLiveData<Boolean>()
        val networkLiveData: LiveData<Boolean> = _networkLiveData

        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = _networkLiveData.postValue(true)
            override fun onLost(network: Network) = _networkLiveData.postValue(false)
        }

        init {
            // Set synchronously so observers have a value at once; the callbacks post because they
            // arrive off the main thread.
            _networkLiveData.value = connectivityManager.activeNetwork != null
            connectivityManager.registerDefaultNetworkCallback(callback)
            lifecycle.addObserver(this)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}
