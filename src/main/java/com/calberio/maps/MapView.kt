/*
 * Wraps a map behind a view: get() returns the FrameLayout to place, awaitMap or getMapAsync
 * supplies the MapKit, and the lifecycle methods receive host lifecycle events.
 */
package com.calberio.maps

import android.content.ComponentCallbacks
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

interface MapView {

    var id: Int

    fun get(): FrameLayout
    suspend fun awaitMap(): MapKit
    fun getMapAsync(block: MapKit.() -> Unit)

    /**
     * Cycle hooks
     */
    fun onCreate(bundle: Bundle?)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    companion object {
        const val MAP_VIEW_KOIN_QUALIFIER = "MAP_VIEW_KOIN_QUALIFIER"

        // Resolves the MapView bound under MAP_VIEW_KOIN_QUALIFIER in componentCallbacks' Koin
        // scope, passing context as the injection parameter.
        fun get(componentCallbacks: ComponentCallbacks, context: Context): MapView {
            return componentCallbacks.getKoinScope().get(
                MapView::class,
                named(MAP_VIEW_KOIN_QUALIFIER)
            ) {
                parametersOf(context)
            }
        }
    }
}
