/*
 * Function objects and helpers that SearchViewModel hands to its coroutines. One reports whether
 * maps are available. The others are the body, success step and error step of adding a favourite,
 * deleting a recent place, deleting a favourite and tracking a selection. Success steps call
 * favoritesChanged, error steps go through postError into the error event, and tracking failures
 * are only logged.
 */
package com.calberio.search.ui

import android.content.Context
import com.calberio.core.feature.Google
import com.calberio.core.util.hasFeature
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.result.Event
import com.calberio.search.data.place.model.SearchItem
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** The search offers to choose the place on a map when the app has maps. */
internal class SearchViewModelHasMapSearchClosure2(private val context: Context) : () -> Boolean {
    /**
     * The feature is checked on every call, not cached, so the answer follows the context at that
     * moment.
     */
    override fun invoke(): Boolean = context.hasFeature(Google.Maps)
}

/** The favourite request of [place], built by the view model's member extension. */
internal fun SearchViewModel.toFavoriteRequest(place: SearchItem.Place): FavoritePlaceRequest = place.toFavoriteRequest()

/** The list of recent and favourite places is read again once they changed. */
internal class SearchViewModelAddToFavoriteDestinationClosure1x2(private val viewModel: SearchViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        viewModel.favoritesChanged()
    }
}

/** A failure is shown to the user. */
internal class SearchViewModelAddToFavoriteDestinationClosure1x3(private val viewModel: SearchViewModel) : suspend (Result.Error) -> Unit {
    override suspend fun invoke(error: Result.Error) = viewModel.postError(error)
}

internal class SearchViewModelDeleteRecentItemClosure1x1(
    private val viewModel: SearchViewModel,
    private val item: SearchItem.Place,
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> {
        // The outcome of deletePlace is not inspected, so this body never returns an error result;
        // only a throw from deletePlace keeps Success from being returned.
        viewModel.deletePlace(item.id)
        return Result.Success(Unit)
    }
}

internal class SearchViewModelDeleteRecentItemClosure1x2(private val viewModel: SearchViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        viewModel.favoritesChanged()
    }
}

internal class SearchViewModelDeleteRecentItemClosure1x3(private val viewModel: SearchViewModel) : suspend (Result.Error) -> Unit {
    override suspend fun invoke(error: Result.Error) = viewModel.postError(error)
}

internal class SearchViewModelDeleteFavoriteItemClosure1x1(
    private val viewModel: SearchViewModel,
    private val itemId: String,
) : suspend () -> Result<Unit> {
    /**
     * Unlike the recent-place delete, the repository's Result is returned as is, so an Error from
     * it is not turned into success here.
     */
    override suspend fun invoke(): Result<Unit> = viewModel.deleteFavoritePlace(itemId)
}

internal class SearchViewModelDeleteFavoriteItemClosure1x2(private val viewModel: SearchViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        viewModel.favoritesChanged()
    }
}

internal class SearchViewModelDeleteFavoriteItemClosure1x3(private val viewModel: SearchViewModel) : suspend (Result.Error) -> Unit {
    override suspend fun invoke(error: Result.Error) = viewModel.postError(error)
}

internal class SearchViewModelTrackItemSelectionClosure1x1(
    private val viewModel: SearchViewModel,
    private val item: SearchItem,
) : suspend () -> Result<Unit> {
    /**
     * The Result of track is returned unchanged; for an Error, the paired step 1x2 only logs it.
     */
    override suspend fun invoke(): Result<Unit> = viewModel.track(item)
}

/** Tracking never stops the search: its failure is only logged. */
internal class SearchViewModelTrackItemSelectionClosure1x2 : suspend (Result.Error) -> Unit {
    override suspend fun invoke(error: Result.Error) {
        // Logs at warning level with the exception alone; unlike postError, error.message is not
        // used.
        Timber.w(error.exception)
    }
}

/** A failure while reading the default places leaves the list as it is. */
internal class SearchViewModelResetListAndEditTextStateInlinedCoroutineExceptionHandlerClosure(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only logs the exception at warning level; no error event is posted, so the user sees
        // nothing.
        Timber.w(exception)
    }
}

private fun SearchViewModel.postError(error: Result.Error) {
    // Picks the Result.Error's own message first, then the exception's message, then an empty
    // string. For example, a null message with an exception message of "timeout" posts
    // Event("timeout").
    _errorEvent.postValue(Event(error.message ?: error.exception.message.orEmpty()))
}
