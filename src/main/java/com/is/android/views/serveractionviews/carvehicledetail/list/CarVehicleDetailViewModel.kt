/*
 * Loads car vehicle data on the io dispatcher, choosing a delegate request by the variant of
 * context. Through Kotlin class delegation, context, list, station and every data method come from
 * carVehicleDetailDelegate, so results land in the delegate's LiveData.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.feature.interop.maas.ui.CarVehicleDelegateProvider
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager

import kotlinx.coroutines.launch

class CarVehicleDetailViewModel(
    carVehicleDetailDelegate: CarVehicleDetailInterface,
    val sdkTagManager: SDKTagManager,
    val adapters: List<CarVehicleDelegateProvider>,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(), CarVehicleDetailInterface by carVehicleDetailDelegate {
    fun getCarVehicles() {

        // postValue is used because this block runs on the io dispatcher, off the main thread.
        viewModelScope.launch(dispatcherProvider.io) {
            when (context) {
                CarVehicleContext.Form -> list.postValue(getSearchCarVehicles())
                is CarVehicleContext.Place -> {
                    // For Place, only the station is posted, through doSuccess on the Result; list
                    // is left untouched in this branch.
                    getCarsharingStation().doSuccess { station.postValue(it) }
                }
                is CarVehicleContext.PlacePoi -> list.postValue(getPlacePoiCarVehicles())
            }
        }
    }
}
