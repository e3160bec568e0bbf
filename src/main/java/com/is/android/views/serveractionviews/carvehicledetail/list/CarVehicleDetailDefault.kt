/*
 * Supplies car vehicle and car-sharing station data for a CarVehicleContext by sending each
 * request to one of two use cases. It reads the place item id or the POI coordinates out of the
 * context. Callers must pick the method that matches the context variant: the Place methods and
 * the PlacePoi method cast context to that variant, and the search and header-date requests are
 * refused. The header, list and station LiveData are held here for a consumer to post into, and
 * getHeaderView hands back header as it is.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarSharingStationItem
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.sdk.result.Event
import com.`is`.android.domain.usecases.GetProximityCarStationCarVehiclesUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationUseCase

import java.util.Date

import kotlinx.coroutines.CoroutineScope

class CarVehicleDetailDefault(
    override val context: CarVehicleContext,
    private val getCars: GetProximityCarStationCarVehiclesUseCase,
    private val getStation: GetProximityCarStationUseCase,
    appNetworkManager: AppNetworkManager
) :
    CarVehicleDetailInterface {
    /**
     * Brand lookup table, read once at construction from the network object; getBrandName indexes
     * it by brand id.
     */
    private val brands = appNetworkManager.network.brands

    // Never filled: this module has no header view
    override val header: MutableLiveData<Event<View>> = MutableLiveData()
    override val list: MutableLiveData<List<CarVehicleItem>> = MutableLiveData()
    override val station: MutableLiveData<CarSharingStationItem> = MutableLiveData()

    /**
     * Always returns an error Result, so callers get no header date range from this
     * implementation.
     */
    override suspend fun getHeaderDates(): Result<Pair<Date, Date>> {
        return Result.error(Exception("No such header info"))
    }

    /**
     * Form carries no brand, so it yields null; for Place and PlacePoi, a brandId missing from
     * brands also yields null.
     */
    override fun getBrandName(): String? {
        return when (context) {
            CarVehicleContext.Form -> null
            is CarVehicleContext.Place -> brands[context.brandId]?.name
            is CarVehicleContext.PlacePoi -> brands[context.brandId]?.name
        }
    }

    override fun getSearchCarVehicles(): List<CarVehicleItem> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    /**
     * Casts context to Place, so calling this under any other context variant throws
     * ClassCastException.
     */
    override suspend fun getPlaceCarVehicles(): List<CarVehicleItem> {
        return getCars.invoke(
            (context as CarVehicleContext.Place).placeItemId
        )
    }

    /**
     * Passes both the POI coordinates and the place item id to the same use case; the context must
     * be PlacePoi.
     */
    override suspend fun getPlacePoiCarVehicles(): List<CarVehicleItem> {
        return getCars.invoke(
            (context as CarVehicleContext.PlacePoi).poi.latLng,
            (context as CarVehicleContext.PlacePoi).placeItemId
        )
    }

    /**
     * Same Place cast as getPlaceCarVehicles; the station lookup is keyed by the place item id
     * alone.
     */
    override suspend fun getCarsharingStation(): Result<CarSharingStationItem> {
        return getStation.invoke(
            (context as CarVehicleContext.Place).placeItemId
        )
    }

    /**
     * All four arguments are ignored, and the returned header is never posted to by this class.
     */
    override fun getHeaderView(
        inflater: LayoutInflater,
        coroutineScope: CoroutineScope,
        callContext: String?,
        date: String?
    ): LiveData<Event<View>> {
        return header
    }
}
