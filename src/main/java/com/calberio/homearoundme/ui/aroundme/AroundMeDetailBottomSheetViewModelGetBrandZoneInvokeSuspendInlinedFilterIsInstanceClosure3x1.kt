/*
 * Wraps an upstream flow so that each collection forwards only StoreResponse.Data values to the
 * downstream collector and drops every other kind of value.
 */
package com.calberio.homearoundme.ui.aroundme

import com.dropbox.android.external.store4.StoreResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [StoreResponse.Data] values of [upstream].
 */
class AroundMeDetailBottomSheetViewModelGetBrandZoneInvokeSuspendInlinedFilterIsInstanceClosure3x1(
    private val upstream: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Loading, error and any other values fail this check and are dropped without a
                // signal, so the downstream never sees them.
                if (value is StoreResponse.Data<*>) {
                    collector.emit(value)
                }
            }
        })
    }
}
