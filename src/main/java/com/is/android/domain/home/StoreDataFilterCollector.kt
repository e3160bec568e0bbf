package com.`is`.android.domain.home

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector

class StoreDataFilterCollector<T>(
	private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
	// Only data responses are forwarded; loading and error states are dropped
	override suspend fun emit(value: T) {
		if (value is StoreResponse.Data<*>) {
			downstream.emit(value)
		}
	}
}
