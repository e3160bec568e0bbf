/*
 * Wraps one place as a suspending call that turns it into a favorite request and returns the
 * Result of viewModel.saveRecentToFavorite.
 */
package com.calberio.search.ui

import com.calberio.core.utilities.result.Result
import com.calberio.search.data.place.model.SearchItem

internal class SearchViewModelAddToFavoriteDestinationClosure1x1(
    private val viewModel: SearchViewModel,
    private val item: SearchItem.Place,
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> =
        viewModel.saveRecentToFavorite.invoke(viewModel.toFavoriteRequest(item))
}
