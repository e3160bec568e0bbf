package com.`is`.android.domain.disruptions.boards

import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

/** The favourite lines are read once they are no longer loading. */
internal object BoardUseCaseGetBoardDisruptionsFavLinesClosure1x1 : (Resource<List<IFavoriteLine<Any>>>) -> Boolean {
    override fun invoke(resource: Resource<List<IFavoriteLine<Any>>>): Boolean = resource.status != Status.LOADING
}
