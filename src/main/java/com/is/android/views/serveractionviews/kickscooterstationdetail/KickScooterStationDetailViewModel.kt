/*
 * Loads the kick scooter items for one proximity item as soon as it is created, and again on each
 * refresh. The results and a loading flag are exposed as read-only LiveData. The item list is
 * posted before loading goes back to false.
 */
package com.`is`.android.views.serveractionviews.kickscooterstationdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.serveractionsviews.kickscooterstationdetail.KickScooterStationItem
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.usecases.GetPlaceItemBrandUseCase
import com.`is`.android.domain.usecases.GetProximityScooterStationScootersUseCase
import kotlinx.coroutines.launch

class KickScooterStationDetailViewModel(
    val sdkTagManager: SDKTagManager,
    val appNetworkManager: AppNetworkManager,
    private val proximityItemId: String,
    private val getKickScooters: GetProximityScooterStationScootersUseCase,
    private val getBrand: GetPlaceItemBrandUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val _list = MutableLiveData<List<KickScooterStationItem>>()
    val list: LiveData<List<KickScooterStationItem>>
        get() = _list

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * Returns null when no brand is found for the id.
     */
    fun getBrandName() = getBrand.invoke(proximityItemId)?.name

    init {
        getKickScooterStations()
    }

    fun getKickScooterStations() {
        // This is set synchronously on the calling thread so the spinner shows before the
        // background work starts. The coroutine posts its updates because it runs on the io
        // dispatcher.
        _loading.value = true
        viewModelScope.launch(context = dispatcherProvider.io) {
            // The brand is looked up again here, and its id is passed as null when no brand is
            // found.
            _list.postValue(getKickScooters.invoke(proximityItemId, getBrand.invoke(proximityItemId)?.id))
            _loading.postValue(false)
        }
    }
}
