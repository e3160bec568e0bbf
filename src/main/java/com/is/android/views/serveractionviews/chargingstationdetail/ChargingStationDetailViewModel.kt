/*
 * Loads the charging points of one station once, when the view model is built, and publishes them
 * through list as dock items. For a Place context the station is fetched on the IO dispatcher with
 * the network manager's id and the place id. The first charging station of the answer is
 * converted, and each of its evses becomes a DockItem. A failed request, an answer with no
 * station, or a null context leaves list without a value and only logs a warning.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.ChargingStationContext
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem
import com.calberio.repository.place.api.PlaceService
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.getAsResult
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.webservice.core.data.place.toChargingStation
import kotlinx.coroutines.launch

/** The charging points of the station of [context], from the station's endpoint: one [DockItem] per point. */
class ChargingStationDetailViewModel(
    private val context: ChargingStationContext?,
    private val service: PlaceService,
    private val networkManager: AppNetworkManager,
    dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    /**
     * Set with postValue because the load runs on the IO dispatcher. It stays unset when the load
     * fails, so observers then get nothing rather than an empty list.
     */
    private val _list = MutableLiveData<List<DockItem>>()
    val list: LiveData<List<DockItem>>
        get() = _list

    init {
        when (context) {
            is ChargingStationContext.Place -> viewModelScope.launch(dispatcherProvider.io) {
                // A failing getOrThrow and the NoDataException thrown for an empty
                // chargingStations both end in onFailure, so a failure is logged with the place id
                // instead of leaving the coroutine.
                runCatching {
                    service.getChargingStationAsync(networkManager.id, context.placeId, null)
                        .getAsResult().getOrThrow().chargingStations.firstOrNull()?.toChargingStation() ?: throw NoDataException()
                }.onSuccess { station -> _list.postValue(station.evses.map { it.toDockItem() }) }
                    .onFailure { Timber.w(it, "No charging station %s", context.placeId) }
            }
            null -> Timber.w("The charging station detail opened without a station")
        }
    }
}
