/*
 * Loads a fuller version of an item picked around the user and publishes it through LiveData for
 * the detail bottom sheet, along with a loading flag and, for branded items, the brand's
 * service-zone polygons. getMoreDetail is the entry point: it remembers the item, cancels the
 * pending detail job and the refresh loop, chooses a loading path by the item's type, asks for
 * brand zones, then starts a 30-second refresh loop for clustered line stop points. The two Job
 * fields and _isLoading are shared by every path, so each new request cancels the previous jobs
 * before it starts writing results.
 */
package com.calberio.homearoundme.ui.aroundme

import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.core.utilities.result.onSuccess
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.local.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.local.LocalItem
import com.calberio.homearoundme.data.model.aroundme.map.FavoritePlace
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.domain.detail.GetFreeFloatingFloatingDetailUseCase
import com.calberio.homearoundme.domain.detail.GetProximityDetailUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.sharedextensions.onEachData
import com.`is`.android.sharedextensions.onError
import com.`is`.android.sharedextensions.onLoading
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * The constructor parameters marked deprecated are used only by getMoreDetailFromProximity;
 * updateClusteredLineStopPoint, which is not deprecated, also drives the refresh loop and the
 * schedule fetch.
 */
class AroundMeDetailBottomSheetViewModel(
    val tagManager: SDKTagManager,
    internal val dispatcherProvider: CoroutinesDispatcherProvider,
    private val appNetworkManager: AppNetworkManager,
    internal val geocoder: Geocoder,
    @Deprecated("Relates to proximity v1")
    private val updateCarStation: GetCarSharingStationInfoUseCase,
    @Deprecated("Relates to proximity v1")
    private val updateKickScooterStation: GetKickScooterStationInfoUseCase,
    @Deprecated("Relates to proximity v1")
    private val updateChargingStation: GetChargingStationInfoUseCase,
    private val updateClusteredLineStopPoint: GetClusteredLineStopPointInfoUseCase,
    @Deprecated("Relates to proximity v1")
    private val updateFreeFloatingVehicle: GetFreeFloatingFloatingDetailUseCase,
    @Deprecated("Relates to proximity v1")
    private val parkingInfo: GetParkingInfoUseCase,
    private val brandServiceZones: GetBrandServiceZonesUseCase,
    private val getProximityItem: GetProximityDetailedItemUseCase,
    private val getProximityDetail: GetProximityDetailUseCase,
) : ViewModel() {

    companion object {
        /**
         * Delay between refreshes in milliseconds, so 30000 gives one refresh every 30 seconds.
         */
        private const val REFRESH_INTERVAL = 30000L
    }

    /**
     * Last item passed to getMoreDetail; getBrandZone falls back to it when called without an
     * argument.
     */
    private var proximityItem: AroundMeItem? = null
    /**
     * Job of the request currently loading details; each new request cancels it first, so an older
     * request is stopped before a newer one starts.
     */
    private var ongoingMoreDetailJob: Job? = null
    /**
     * Job of the periodic refresh loop, or null when no loop runs; the loop itself clears it
     * briefly around each tick, see beginRefetchJobIfNeeded.
     */
    private var ongoingRefetchJob: Job? = null

    /**
     * Receives the detailed item from every path: getMoreDetailTask, the map flow, the fallback
     * lookup and fetchClusteredLineSchedules, which may post a second update for the same stop
     * point.
     */
    internal val _itemMoreDetail = MutableLiveData<Event<ProximityItem>>()
    val itemMoreDetail: LiveData<Event<ProximityItem>>
        get() = _itemMoreDetail

    private val _brandZonesFetched = MutableLiveData<Event<BrandServicePolygons>>()
    val brandZonesFetched: LiveData<Event<BrandServicePolygons>>
        get() = _brandZonesFetched

    /**
     * Set to true when a request starts and back to false on success, on failure or from the
     * exception handlers; several paths write it, so the last write wins.
     */
    internal val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
    get() = _isLoading

    /**
     * Call again with another item to switch the sheet; this drops the previous item's request and
     * refresh loop.
     */
    fun getMoreDetail(item: AroundMeItem) {
        Timber.d("Fetching more details on item ${item.id}")
        proximityItem = item
        // Cancel previous task if there is one
        ongoingMoreDetailJob?.cancel()
        // The new refresh loop is started only after the type branch below, so the cancel inside
        // getMoreDetailTask cannot hit it.
        ongoingRefetchJob?.cancel()
        when (item) {
            is FavoritePlace -> {
                // A favourite place needs no request: its converted form is wrapped in
                // Result.Success so it still goes through the shared loading and posting path.
                getMoreDetailTask {
                    Result.Success(item.toProximityItem())
                }
            }
            is LocalItem -> {
                _isLoading.postValue(true)
                // Follows the pattern of getMoreDetailTask: loading is raised first and the
                // exception handler lowers it if the work launched here throws.
                ongoingMoreDetailJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ -> _isLoading.postValue(false) }) {
                    AroundMeDetailBottomSheetViewModelGetMoreDetailInlinedGetMoreDetailTaskClosure2(this@AroundMeDetailBottomSheetViewModel, this@AroundMeDetailBottomSheetViewModel, item).invoke(this)
                }
            }
            is MapItem -> getMoreDetailFromMap(item = item)
            is ProximityItem -> getMoreDetailFromProximity(item = item)
        }

        // Runs for every item type, independently of the detail request; unbranded items return
        // early inside.
        getBrandZone(item)

        // Start periodic refresh to automatically update information
        beginRefetchJobIfNeeded(item)
    }

    /**
     * The job is the collection of the use case's flow in viewModelScope; loading is raised on the
     * flow's loading state and lowered in each data or error branch.
     */
    private fun getMoreDetailFromMap(item: MapItem) {
        ongoingMoreDetailJob = getProximityDetail.invoke(item)
            .onLoading {
                // Post loading status
                _isLoading.postValue(true)
            }
            .onEachData {
                // The stop point case is checked first so it goes to the schedule fetch instead of
                // being posted straight away; the item then reaches the UI only through
                // fetchClusteredLineSchedules.
                when (it) {
                    // The item is a ClusteredLineStopPoint. Call the extra function to load upcoming schedules
                    is ClusteredLineStopPoint -> {
                        fetchClusteredLineSchedules(it)
                    }
                    // The item was successfully updated with more details, so send it to the UI
                    is ProximityItem -> {
                        _itemMoreDetail.value = Event(it)
                        _isLoading.postValue(false)
                    }
                    // If no item was returned, fall back to retrieving it by id and position
                    else -> {
                        // Reached when the data is not a ProximityItem; looks the item up by id
                        // and map position and posts it only if one is found, otherwise only
                        // loading is cleared.
                        getProximityItem.invoke(
                            itemId = item.id,
                            onMapLatLng = item.latLng
                        ).getOrNull()?.let {
                            _itemMoreDetail.value = Event(it)
                        }
                        _isLoading.postValue(false)
                    }
                }
            }
            .onError {
                // On error, the message is logged and the same fallback lookup as the else branch
                // runs.
                Timber.d(it.errorMessageOrNull())
                // Fall back on retrieving the item by id and position (it might give a null value)
                getProximityItem.invoke(
                    itemId = item.id,
                    onMapLatLng = item.latLng
                ).getOrNull()?.let {
                    _itemMoreDetail.value = Event(it)
                }
                _isLoading.postValue(false)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Maps each proximity v1 type to its own use case, all run through getMoreDetailTask; a
     * ProximityItem of any other type is posted as it is, with no request and no change to the
     * loading flag.
     */
    @Suppress("INACCESSIBLE_TYPE")
    @Deprecated("Relates to proximity v1")
    private fun getMoreDetailFromProximity(
        item: ProximityItem
    ) {
        when (item) {
            ///////////////////////// PROXIMITY V1 /////////////////////////

            is CarSharingStation -> {
                // Only this use case takes the id instead of the whole item.
                getMoreDetailTask {
                    updateCarStation.invoke(item.id)
                }
            }
            is KickScooterStation -> {
                getMoreDetailTask {
                    updateKickScooterStation.invoke(item)
                }
            }
            is Park -> {
                getMoreDetailTask {
                    parkingInfo.invoke(item)
                }
            }
            is ChargingStation -> {
                getMoreDetailTask {
                    updateChargingStation.invoke(item)
                }
            }

            ///////////////////////// PROXIMITY V1 /////////////////////////

            is ClusteredLineStopPoint -> {
                getMoreDetailTask {
                    updateClusteredLineStopPoint.invoke(item)
                }
            }
            is FreeFloatingVehicle -> {
                getMoreDetailTask {
                    updateFreeFloatingVehicle.invoke(item)
                }
            }
            else -> _itemMoreDetail.value = Event(item)
        }
    }

    fun getBrandZone(item: AroundMeItem? = proximityItem) {
        // Only branded items have a brand id; anything else, including a null item, ends here
        // without a request.
        val brandId = (item as? AroundMeItem.Branded)?.brand?.id ?: run {
            Timber.d("Item is not branded. No need to fetch service zones.")
            return
        }
        // takeIf turns false into null, so a brand missing from the network's brand map, one with
        // no flag and one with the flag false all return here; only true continues.
        appNetworkManager.network.brands[brandId]?.hasServiceZones?.takeIf{ it } ?: run {
            Timber.d("Brand does not have service zones. No need to fetch service zones.")
            return
        }

        // Runs on the io dispatcher, hence postValue for the result.
        viewModelScope.launch(dispatcherProvider.io) {
            // The store flow may emit other responses first; only the first Data response is kept,
            // and requireData takes its polygons.
            val polygons =
                brandServiceZones.invoke(brandId)
                    .filterIsInstance<StoreResponse.Data<BrandServicePolygons>>()
                    .first()
                    .requireData()
            _brandZonesFetched.postValue(Event(polygons))
        }
    }

    /**
     * Begins an asynchronous task to periodically refetch information on the given item if necessary.
     */
    private fun beginRefetchJobIfNeeded(item: AroundMeItem) {
        Timber.d("Beginning to refetch data for item ${item.id}")
        ongoingRefetchJob?.cancel()
        when (item) {
            is ClusteredLineStopPoint -> {
                Timber.d("Refetch: Item is a ClusteredLineStopPoint, getting regular updates on upcoming arrivals")
                // The loop waits REFRESH_INTERVAL, then reloads the stop point: opened at 0 s,
                // reloads start at about 30 s, 60 s and so on until the job is cancelled or
                // viewModelScope ends.
                ongoingRefetchJob = viewModelScope.launch {
                    while (true) {
                        delay(REFRESH_INTERVAL)
                        // The field is cleared before calling getMoreDetailTask because that
                        // function cancels ongoingRefetchJob; with the field null it cancels
                        // nothing, and this loop survives.
                        val refetchJob = ongoingRefetchJob
                        ongoingRefetchJob = null
                        getMoreDetailTask {
                            updateClusteredLineStopPoint.invoke(item)
                        }
                        // Restored right after getMoreDetailTask returns, which happens as soon as
                        // it has launched its job, so the next getMoreDetail can still cancel the
                        // loop.
                        ongoingRefetchJob = refetchJob
                    }
                }
            }
            else -> {} // Ignored, no need to refetch data for this item type
        }
    }

    /**
     * crossinline is required because requestBlock is called inside the launched coroutine's
     * lambda rather than directly in this function's body.
     */
    private inline fun getMoreDetailTask(crossinline requestBlock: suspend () -> Result<ProximityItem>) {
        _isLoading.postValue(true)
        // Cancel previous task if there is one
        ongoingMoreDetailJob?.cancel()
        ongoingRefetchJob?.cancel()
        // Stop the loading status if the request fails
        ongoingMoreDetailJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ -> _isLoading.postValue(false) }) {
            val result = requestBlock.invoke()
            // Any failure result clears loading here; onSuccess below then does nothing.
            if (result !is Result.Success) _isLoading.postValue(false)
            result.onSuccess {
                _itemMoreDetail.value = Event(it)
                // A stop point is posted first and then updated again for upcoming schedules,
                // which keeps loading on until that second call ends.
                if (it is ClusteredLineStopPoint) {
                    fetchClusteredLineSchedules(it)
                } else {
                    _isLoading.postValue(false)
                }
            }
        }
    }

    /**
     * Extra function called for clusteredLineStopPoints to load their upcoming schedules
     */
    internal suspend fun fetchClusteredLineSchedules(item: ClusteredLineStopPoint) {
        // Runs inside the caller's coroutine, so the caller continues only after it ends; loading
        // is cleared whether or not the update succeeds.
        _isLoading.postValue(true)
        updateClusteredLineStopPoint.invoke(item).onSuccess {
            _itemMoreDetail.postValue(Event(it))
        }
        _isLoading.postValue(false)
    }
}
