package com.`is`.android.domain.disruptions

import com.calberio.sdk.data.commons.Resource
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

import kotlinx.coroutines.flow.FlowCollector

/*
 * FlowCollector that takes an input Resource of List of IFavoriteLine and emits the List of their ids.
 */
class FavoriteLineIdsCollector(private val collector: FlowCollector<List<String?>>) : FlowCollector<Resource<List<IFavoriteLine<*>>>> {
    override suspend fun emit(value: Resource<List<IFavoriteLine<*>>>) {
        collector.emit(value.data?.map { it.id } ?: emptyList())
    }
}
