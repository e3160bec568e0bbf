/*
 * Sends one Mixpanel event naming the kind of search item the user chose.
 */
package com.calberio.search.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.search.data.place.model.SearchItem

/** Tells the analytics which kind of search item the user chose. */
class TrackSearchItemsUseCase(
    @Suppress("unused") private val placeRepository: PlaceRepository,
    private val tagManager: SDKTagManager,
) {
    operator fun invoke(item: SearchItem): Result<Unit> {
        // The event name is built as follows. A place uses its place type name, the user position
        // uses its fixed id, and any other item uses its own id. For example, an ADDRESS place
        // sends SEARCH_ITEM_SELECTED_ADDRESS.
        val kind = when (item) {
            is SearchItem.Place -> item.placeType.name
            is SearchItem.UserPosition -> SearchItem.USER_POSITION_ID
            else -> item.id
        }
        tagManager.track { mixpanel("SEARCH_ITEM_SELECTED_$kind") }
        // Always succeeds, because tracking gives no result back.
        return Result.Success(Unit)
    }
}
