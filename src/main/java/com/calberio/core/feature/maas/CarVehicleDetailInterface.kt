/*
 * Declares what a car-vehicle detail source must supply: observable holders for a vehicle list, a
 * header view wrapped in `Event`, and a station, plus a fixed `context`. Suspend loaders return
 * either a `Result` or a plain list.
 */
package com.calberio.core.feature.maas

import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarSharingStationItem
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.sdk.result.Event

import java.util.Date

import kotlinx.coroutines.CoroutineScope

interface CarVehicleDetailInterface {
    val list: MutableLiveData<List<CarVehicleItem>>
    val header: MutableLiveData<Event<View>>
    val station: MutableLiveData<CarSharingStationItem>
    val context: CarVehicleContext
    fun getBrandName(): String?
    fun getHeaderView(
        inflater: LayoutInflater,
        coroutineScope: CoroutineScope,
        callContext: String?,
        date: String?
    ): LiveData<Event<View>>

    suspend fun getHeaderDates(): Result<Pair<Date, Date>>
    /**
     * Even a successful `Result` may carry a null station, so callers must handle both the error
     * case and a null value.
     */
    suspend fun getCarsharingStation(): Result<CarSharingStationItem?>
    suspend fun getPlaceCarVehicles(): List<CarVehicleItem>
    suspend fun getPlacePoiCarVehicles(): List<CarVehicleItem>
    /**
     * This is not `suspend`, unlike the other two list loaders, so it can be called outside a
     * coroutine.
     */
    fun getSearchCarVehicles(): List<CarVehicleItem>
}
