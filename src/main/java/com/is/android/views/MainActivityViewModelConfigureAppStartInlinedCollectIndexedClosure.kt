/*
 * Collects AppNetwork emissions and applies each one as the current network and the process
 * default time zone. It counts emissions so that only the first one finishes app-start loading
 * through the view model.
 */
package com.`is`.android.views

import android.content.Context

import com.calberio.model.core.data.network.AppNetwork

import java.util.TimeZone

import kotlinx.coroutines.flow.FlowCollector

class MainActivityViewModelConfigureAppStartInlinedCollectIndexedClosure(
    private val viewModel: MainActivityViewModel,
    private val context: Context,
) : FlowCollector<AppNetwork> {

    private var index: Int = 0

    override suspend fun emit(value: AppNetwork) {
        val currentIndex = index
        index = currentIndex.inc()
        // Catches the counter wrapping from Int.MAX_VALUE to a negative value.
        if (currentIndex < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        val network = value

        viewModel.appNetworkManager.updateCurrentNetwork(network)
        // Changes the JVM-wide default, which affects every later TimeZone.getDefault call.
        TimeZone.setDefault(TimeZone.getTimeZone(network.timeZone))
        // Only the first emitted network finishes the app start loading
        if (currentIndex == 0) {
            viewModel.finishLoadingNetwork(
                viewModel.appNetworkManager.id,
                context
            )
        }
    }
}
