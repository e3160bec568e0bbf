/*
 * Drives a place search screen. It reads its launch options from SavedStateHandle and exposes the
 * list, the hint, loading, map and one-shot event state as LiveData. Typed text goes through
 * onTextChanged into getSearchResults. That method always builds the local list with
 * getDefaultPlaces and, from three characters on, asks for remote results after a debounce. Clicks
 * reach onResultSearchItemClick, which checks for an origin and destination clash based on the
 * launch mode and, in BOTH, the current mode. It then posts the pick, tracks it, and either closes
 * the view, opens the map or asks for a favorite name. The current mode must be set before any
 * list load, because getDefaultPlaces reads it.
 */
package com.calberio.search.ui

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.features.Search
import com.calberio.core.util.features.Search.SearchMode
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.toSearchPlace
import com.calberio.search.domain.AddPlaceLocalUseCase
import com.calberio.search.domain.AddRecentItemToFavoritesLocalUseCase
import com.calberio.search.domain.DeleteFavoritePlaceByIdUseCase
import com.calberio.search.domain.DeleteSearchItemByIdLocalUseCase
import com.calberio.search.domain.GetDefaultSearchItemsUseCase
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.calberio.search.domain.TrackSearchItemsUseCase
import com.calberio.search.ui.CurrentSearchMode.ADD_FAVORITE
import com.calberio.search.ui.CurrentSearchMode.DESTINATION
import com.calberio.search.ui.CurrentSearchMode.ORIGIN
import com.calberio.search.ui.CurrentSearchMode.SEARCH
import com.calberio.search.ui.CurrentSearchMode.SEARCH_AROUNDME
import com.calberio.search.ui.CurrentSearchMode.VIA
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel(
    savedStateHandle: SavedStateHandle,
    private val defaultPlaces: GetDefaultSearchItemsUseCase,
    private val places: GetSearchItemsRemoteUseCase,
    private val savePlace: AddPlaceLocalUseCase,
    internal val deletePlace: DeleteSearchItemByIdLocalUseCase,
    internal val deleteFavoritePlace: DeleteFavoritePlaceByIdUseCase,
    internal val saveRecentToFavorite: AddRecentItemToFavoritesLocalUseCase,
    private val favoriteRepository: FavoriteRepository,
    private val locationClient: FusedLocationClient,
    context: Context,
    private val resources: Resources,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    internal val track: TrackSearchItemsUseCase
) : ViewModel() {

    /**
     * Launch arguments come from these saved-state keys, and each one is read once at
     * construction.
     */
    private val originPoi: Poi? = savedStateHandle["intent-origin-poi"]
    private val destinationPoi: Poi? = savedStateHandle["intent-destination-poi"]
    /**
     * The launch mode is fixed for this ViewModel's life and decides the clash rules on click.
     * _currentSearchMode is separate and can change later.
     */
    private val searchMode: Search.SearchMode = getSearchMode(savedStateHandle.get<String>("intent-search-mode"))
    private val forbidListMode: Boolean = savedStateHandle["intent-forbid-list"] ?: false
    private val addFavorite: Boolean = savedStateHandle["intent-add-to-favorites"] ?: false
    private val favoriteId: String? = savedStateHandle["intent-add-to-favorites-id"]
    /**
     * A key that is absent gives null, but a string that names no Icon constant makes valueOf
     * throw, which would fail the construction.
     */
    private val favoriteType: FavoritePlace.Icon? =
        savedStateHandle.get<String>("intent-add-to-favorites-type")
            ?.let { FavoritePlace.Icon.valueOf(it) }
    private val startInMapMode: Boolean = savedStateHandle["intent-map-start"] ?: false
    /**
     * This is computed once from context on first read. getDefaultPlaces uses it to decide whether
     * to offer the map row.
     */
    private val hasMapSearch: Boolean by lazy(SearchViewModelHasMapSearchClosure2(context))
    /**
     * The JVM getter name is changed so that it does not clash with the public
     * getHasNewFavoritePlaces() function below.
     */
    @get:JvmName("hasNewFavoritePlacesLazy")
    private val hasNewFavoritePlaces: Boolean by lazy(SearchViewModelHasNewFavoritePlacesClosure2(context))

    private var _destination: SearchItem? = null
    private var _origin: SearchItem? = null
    /**
     * The setter posts the matching hint before it stores the mode. Because it uses postValue, it
     * can run off the main thread, and observers get the hint later on the main thread.
     */
    private var _currentSearchMode: CurrentSearchMode = ORIGIN
        set(value) {
            _searchEditTextResHint.postValue(
                when (value) {
                    DESTINATION -> R.string.search_places_arrival
                    ORIGIN -> R.string.search_places_departure
                    SEARCH_AROUNDME -> R.string.search_places_around_me
                    // SEARCH and ADD_FAVORITE share the generic search hint.
                    SEARCH, ADD_FAVORITE -> R.string.search
                    VIA -> R.string.trip_search_step_hint
                }
            )
            field = value
        }
    /**
     * The list starts empty, so observers see an empty list before the first load ends.
     */
    private val _searchList = MutableLiveData<List<SearchItem>>(emptyList())

    private val _originEvent = MutableLiveData<Event<SearchItem>>()
    private val _destinationEvent = MutableLiveData<Event<SearchItem>>()
    private val _animateToOrigin = MutableLiveData<Event<Unit>>()
    private val _closeViewEvent = MutableLiveData<Event<Unit>>()
    private val _requestFavoriteNameDialog = MutableLiveData<Event<SearchItem.Place>>()
    internal val _errorEvent = MutableLiveData<Event<String>>()
    private val _searchEditTextResHint = MutableLiveData<Int>()
    private val _searchEditText = MutableLiveData<String>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _sameOriginDestinationError = MutableLiveData<Boolean>()
    /**
     * The first value says whether the map is visible, and the second is an optional position to
     * center on. It starts from the launch flag with no position.
     */
    private val _showMap = MutableLiveData<Pair<Boolean, LatLng?>>(startInMapMode to null)

    /**
     * This holds the latest text-search coroutine. It is cancelled on new text and on item click,
     * so stale results cannot overwrite the list.
     */
    private var searchDebounceJob: Job? = null

    /**
     * The mode is set first because the reset's list load checks it. The first load passes cached
     * = false.
     */
    init {
        setSearchMode(searchMode)
        resetListAndEditTextState(false)
    }

    fun getOriginPoi() = originPoi

    fun getFavoriteId() = favoriteId

    fun getFavoriteType() = favoriteType

    fun getStartInMapMode() = startInMapMode

    fun getHasNewFavoritePlaces() = hasNewFavoritePlaces

    private val currentSearchMode: CurrentSearchMode
        get() = _currentSearchMode

    val searchList: LiveData<List<SearchItem>> get() = _searchList

    val origin: SearchItem? get() = _origin
    val destination: SearchItem? get() = _destination

    val originEvent: LiveData<Event<SearchItem>> get() = _originEvent

    val destinationEvent: LiveData<Event<SearchItem>> get() = _destinationEvent

    val animateToOrigin: LiveData<Event<Unit>> get() = _animateToOrigin

    val closeViewEvent: LiveData<Event<Unit>> get() = _closeViewEvent

    val requestFavoriteNameDialog: LiveData<Event<SearchItem.Place>> get() = _requestFavoriteNameDialog

    val errorEvent: LiveData<Event<String>> get() = _errorEvent

    val searchEditTextResHint: LiveData<Int> get() = _searchEditTextResHint

    val searchEditText: LiveData<String> get() = _searchEditText

    val isLoading: LiveData<Boolean> get() = _isLoading

    val sameOriginDestinationError: LiveData<Boolean> get() = _sameOriginDestinationError

    val showMap: LiveData<Pair<Boolean, LatLng?>> get() = _showMap

    /**
     * The bang is on a value that _showMap always has, because it starts with one and is only ever
     * assigned pairs.
     */
    val mapShowed: Boolean
        get() = showMap.value!!.first

    /**
     * This only stores the item, and no event is posted. The ORIGIN branch of the click handling
     * uses it to detect a clash.
     */
    fun setOrigin(it: SearchItem) {
        _origin = it
    }

    fun setDestination(it: SearchItem) {
        _destination = it
    }

    /**
     * The task builder gets a request step, a success step on IO and an error step, and each one
     * is handed this ViewModel.
     */
    fun addToFavoriteDestination(item: SearchItem.Place): Job = viewModelScope.task {
        request(SearchViewModelAddToFavoriteDestinationClosure1x1(this@SearchViewModel, item))
        success(IO, SearchViewModelAddToFavoriteDestinationClosure1x2(this@SearchViewModel))
        error(SearchViewModelAddToFavoriteDestinationClosure1x3(this@SearchViewModel))
    }

    /**
     * Each keystroke cancels the previous search. For example, typing "ab" and then "abc" quickly
     * cancels the "ab" job, and only "abc" reaches the 600 ms wait and the remote call. A job
     * cancelled during the wait posts no list.
     */
    fun onTextChanged(cs: CharSequence) {
        searchDebounceJob?.cancel()
        searchDebounceJob = viewModelScope.launch {
            _isLoading.postValue(true)
            val filteredResults = getSearchResults(cs.toString())
            _searchList.postValue(filteredResults)
            _isLoading.postValue(false)
        }
    }

    /**
     * The map row opens the map without a center position, and every other row is handled as a
     * selection.
     */
    fun onSearchItemClick(it: SearchItem) {
        if (it is SearchItem.SearchMap) {
            _showMap.value = true to null
        } else {
            onResultSearchItemClick(it)
        }
    }

    /**
     * This clears the text, reloads the cached default list and drops any clash error shown.
     */
    fun onResetButtonClick() {
        resetListAndEditTextState()
        _sameOriginDestinationError.postValue(false)
    }

    fun onClearButtonClick() {
        resetListAndEditTextState()
        _sameOriginDestinationError.postValue(false)
    }

    fun deleteRecentItem(it: SearchItem.Place): Job = viewModelScope.task {
        request(SearchViewModelDeleteRecentItemClosure1x1(this@SearchViewModel, it))
        success(IO, SearchViewModelDeleteRecentItemClosure1x2(this@SearchViewModel))
        error(SearchViewModelDeleteRecentItemClosure1x3(this@SearchViewModel))
    }

    /**
     * The cast throws ClassCastException if the place's context is not Favorite, so callers must
     * pass favorite rows only.
     */
    fun deleteFavoriteItem(favoritePlace: SearchItem.Place): Job =
        deleteFavoriteItem((favoritePlace.context as SearchItem.Place.Context.Favorite).id)

    private fun deleteFavoriteItem(itemId: String): Job = viewModelScope.task {
        request(SearchViewModelDeleteFavoriteItemClosure1x1(this@SearchViewModel, itemId))
        success(SearchViewModelDeleteFavoriteItemClosure1x2(this@SearchViewModel))
        error(SearchViewModelDeleteFavoriteItemClosure1x3(this@SearchViewModel))
    }

    /**
     * Default places are reloaded without the cache, for example after a favorite was edited
     * elsewhere. This runs on the scope's default dispatcher.
     */
    fun favoritesChanged(): Job = viewModelScope.launch {
        updateResult(getDefaultPlaces(cached = false))
    }

    /**
     * The hint updates through the setter, but the list is not reloaded here.
     */
    fun updateSearchMode(newMode: CurrentSearchMode) {
        _currentSearchMode = newMode
    }

    /**
     * In forbid-list mode the map cannot be hidden, so the list is never shown.
     */
    fun hideMap() {
        if (!forbidListMode) {
            _showMap.value = false to null
        }
    }

    fun showMap() {
        _showMap.value = true to null
    }

    /**
     * The request is built with the STAR icon and the place name, then overwritten with the chosen
     * icon and name. With a favoriteId this updates the existing favorite, and otherwise it adds
     * one and maps its success data to Unit.
     */
    suspend fun addFavoritePlace(
        place: SearchItem.Place,
        icon: FavoritePlace.Icon,
        name: String
    ): Result<Unit> {
        val request = place.toFavoriteRequest()
            .apply {
                setPicto(icon)
                setLabel(name)
            }
        if (favoriteId != null) {
            return favoriteRepository.updateFavoritePlaceAsync(favoriteId!!, request)
        }
        return when (val result = favoriteRepository.addFavoritePlaceAsync(request)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> result
        }
    }

    /**
     * This runs on the io dispatcher. It cancels the pending text search so that a late remote
     * result cannot replace the list after a selection.
     */
    private fun onResultSearchItemClick(it: SearchItem): Job = viewModelScope.launch(dispatcherProvider.io) {
        searchDebounceJob?.cancel()

        if (sameOriginDestinationError.value == true) {
            _sameOriginDestinationError.postValue(false)
        }

        // Only server results are saved locally, and they are not saved while adding a favorite.
        if (it is SearchItem.Place && it.context == SearchItem.Place.Context.Server && currentSearchMode != ADD_FAVORITE) {
            savePlace(it.toSearchPlace())
        }

        // Set once the item has been accepted as origin or destination
        var itemSelected = false

        // The branch follows the launch mode, and only BOTH looks at the current mode.
        when (searchMode) {
            SearchMode.ORIGIN -> {
                // A clash is the same item as the chosen destination, the same id as the launch
                // destination POI, or the user position when that POI is "MY_POSITION" or absent.
                // For example, with no destination POI, picking the user position as origin sets
                // the error.
                val sameOriginDestination = it == destination
                        || (it.id == destinationPoi?.id
                        || (it is SearchItem.UserPosition && (destinationPoi?.type == "MY_POSITION" || destinationPoi == null)))

                if (sameOriginDestination) {
                    _sameOriginDestinationError.postValue(true)
                } else {
                    _originEvent.postValue(Event(it))
                    itemSelected = true
                }
            }
            // This mirrors the ORIGIN check against the chosen origin and the launch origin POI.
            SearchMode.DESTINATION -> {
                val sameOriginDestination = it == origin
                        || (it.id == originPoi?.id ||
                        (it is SearchItem.UserPosition && (originPoi?.type == "MY_POSITION" || originPoi == null)))

                if (sameOriginDestination) {
                    _sameOriginDestinationError.postValue(true)
                } else {
                    _destinationEvent.postValue(Event(it))
                    itemSelected = true
                }
            }
            // BOTH starts in DESTINATION because setSearchMode maps it there. Nothing here
            // switches to ORIGIN, which only updateSearchMode does. Any other current mode does
            // nothing.
            SearchMode.BOTH -> {
                when {
                    // Picking a destination leaves itemSelected false, so the view stays open. The
                    // view is told to move to the origin field and the list is reloaded.
                    currentSearchMode == DESTINATION -> {
                        _searchList.postValue(emptyList())
                        _destinationEvent.postValue(Event(it))
                        _animateToOrigin.postValue(Event(Unit))
                        resetListAndEditTextState()
                    }
                    // In this mode the origin is checked only against the chosen destination item,
                    // not against the launch POIs.
                    currentSearchMode == ORIGIN -> {
                        if (it == destination) {
                            _sameOriginDestinationError.postValue(true)
                        } else {
                            _originEvent.postValue(Event(it))
                            itemSelected = true
                        }
                    }
                }
            }
            // These modes report every pick on originEvent without clash checks.
            SearchMode.SEARCH, SearchMode.ADD_FAVORITE, SearchMode.SEARCH_AROUNDME, SearchMode.VIA -> {
                _originEvent.postValue(Event(it))
                itemSelected = true
            }
        }

        // The pick is tracked even when a clash rejected it.
        trackItemSelection(it)

        // This is tried in order. While adding a favorite with the map hidden, the first pick
        // opens the map centered on the place. A pick made with the map visible asks for a name,
        // and any other pick closes the view.
        if (itemSelected) {
            when {
                mapShowed.not() && addFavorite && it is SearchItem.Place -> _showMap.postValue(true to it.latLng)
                addFavorite && it is SearchItem.Place -> _requestFavoriteNameDialog.postValue(Event(it))
                else -> _closeViewEvent.postValue(Event(Unit))
            }
        }
    }

    /**
     * Blank or short text returns only the local list. For example, "pa" returns local items at
     * once, while "par" waits delayBeforeRemote, which is 600 ms by default, and then asks remote.
     */
    suspend fun getSearchResults(
        searchText: String,
        delayBeforeRemote: Long = DEFAULT_SEARCH_REMOTE_DEBOUNCE
    ): List<SearchItem> {
        val isClearing = searchText.isBlank()
        val filteredResults = getDefaultPlaces(searchText)

        if (isClearing) {
            return filteredResults
        }

        if (searchText.length < 3) {
            return filteredResults
        }

        delay(delayBeforeRemote) // debounce

        // The remote call receives the local results along with the text. Its success data
        // replaces the whole list, and an error shows a single NoResult row.
        return when (val result = places(filteredResults, searchText)) {
            is Result.Success -> result.data
            is Result.Error -> listOf(SearchItem.NoResult)
        }
    }

    /**
     * The rows come in a fixed order: the map row, then the user position, then recents and
     * favorites. A failed recent and favorite lookup is dropped silently, which leaves only the
     * first two rows.
     */
    suspend fun getDefaultPlaces(
        filter: String? = null,
        cached: Boolean = true,
    ): List<SearchItem> {
        // Adding a favorite shows no default rows at all, not even the map or position rows.
        if (currentSearchMode == ADD_FAVORITE) {
            return emptyList()
        }
        val recentAndFavorites = defaultPlaces(filter, cached, hasNewFavoritePlaces)
        val results = ArrayList<SearchItem>().apply {
            // The map row is shown only when the map search is enabled, the screen did not start
            // in map mode and the current mode is not around-me.
            if (hasMapSearch && !startInMapMode && currentSearchMode != SEARCH_AROUNDME) {
                add(SearchItem.SearchMap)
            }
            // The position row needs both the resource flag and a non-null last known position,
            // and it is labelled from a string resource.
            if (resources.getBoolean(R.bool.has_user_position)) {
                locationClient.getLastKnownPosition()?.apply {
                    val myPosStr = resources.getString(R.string.mypos)
                    SearchItem.UserPosition(this, myPosStr).apply { add(this) }
                }
            }
            if (recentAndFavorites is Result.Success) {
                addAll(recentAndFavorites.data)
            }
        }

        return results
    }

    /**
     * The exception handler is attached to this coroutine, which runs on io. It empties the text,
     * reloads the list and clears the loading flag.
     */
    private fun resetListAndEditTextState(cached: Boolean = true): Job =
        viewModelScope.launch(
            dispatcherProvider.io + SearchViewModelResetListAndEditTextStateInlinedCoroutineExceptionHandlerClosure(
                CoroutineExceptionHandler.Key
            )
        ) {
            _searchEditText.postValue("")
            updateResult(getDefaultPlaces(cached = cached))
            _isLoading.postValue(false)
        }

    private fun updateResult(
        results: List<SearchItem>,
        shouldShowNoResultMessage: Boolean = false,
    ) {
        // An empty list becomes a single NoResult row only when the flag is set, and by default
        // the empty list is posted as is.
        _searchList.postValue(if (shouldShowNoResultMessage && results.isEmpty()) listOf(SearchItem.NoResult) else results)
    }

    private fun setSearchMode(searchMode: SearchMode) {
        val searchModeConverted = when (searchMode) {
            SearchMode.ORIGIN -> ORIGIN
            // BOTH starts on the destination, so the origin is chosen second.
            SearchMode.DESTINATION, SearchMode.BOTH -> DESTINATION
            SearchMode.VIA -> VIA
            SearchMode.SEARCH -> SEARCH
            SearchMode.ADD_FAVORITE -> ADD_FAVORITE
            SearchMode.SEARCH_AROUNDME -> SEARCH_AROUNDME
        }
        _currentSearchMode = searchModeConverted
    }

    /**
     * ISPlace.Type.valueOf throws if the place's type string names no constant. The STAR icon and
     * the place name are defaults that addFavoritePlace overrides.
     */
    fun SearchItem.Place.toFavoriteRequest(): FavoritePlaceRequest {
        return FavoritePlaceRequest().apply {
            setPicto(FavoritePlace.Icon.STAR)
            setLabel(this@toFavoriteRequest.name)
            setId(this@toFavoriteRequest.id)
            setType(ISPlace.Type.valueOf(this@toFavoriteRequest.type))
            setAddress(ISAddress().apply {
                setCity(this@toFavoriteRequest.city)
                setLat(this@toFavoriteRequest.latLng.latitude)
                setLon(this@toFavoriteRequest.latLng.longitude)
                setName(this@toFavoriteRequest.name)
                setPostCode(this@toFavoriteRequest.postalCode)
            })
        }
    }

    /**
     * The tracking task is launched and not awaited, so the selection flow does not wait for it.
     * Only request and error steps are given.
     */
    private fun trackItemSelection(item: SearchItem) {
        viewModelScope.task {
            request(SearchViewModelTrackItemSelectionClosure1x1(this@SearchViewModel, item))
            error(SearchViewModelTrackItemSelectionClosure1x2())
        }
    }

    companion object {
        /**
         * This is the wait in milliseconds between a query of three or more characters and the
         * remote search.
         */
        const val DEFAULT_SEARCH_REMOTE_DEBOUNCE = 600L
    }
}
