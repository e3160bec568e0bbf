package com.calberio.core.feature.maas

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.ncapdevi.fragnav.NavigationFragment
import kotlin.reflect.KClass

/**
 * The content of the detail screen of a vehicle or service of an operator (a car, a bike, a kick scooter,
 * a taxi, a booking): each call gives the [ItemDetailInfo] of one kind of [context]. A MaaS app answers all
 * of them; a plain transport app only the places of its network.
 */
interface CommercialBrandItemDetailInterface {
    val context: ItemDetailContext

    /** The details shown, one page each. */
    val detailsInfo: MutableLiveData<List<ItemDetailInfo>>

    /** The page of [detailsInfo] shown. */
    val currentDetailInfoPosition: MutableLiveData<Int>

    suspend fun getSearchCarsInfo(androidContext: Context, id: String, callContext: String, date: String): Result<List<ItemDetailInfo>>

    suspend fun getSearchTaxisInfo(androidContext: Context): Result<List<ItemDetailInfo>>

    suspend fun getBookingInfo(androidContext: Context): Result<ItemDetailInfo>

    fun getUnlockCodeInfo(): Result<ItemDetailInfo>

    fun getLockCodeInfo(): Result<ItemDetailInfo>

    fun getReturnCodeInfo(): Result<ItemDetailInfo>

    suspend fun getAuthCodeInfo(): Result<ItemDetailInfo>

    /** The screen where the user types the code sent by the operator. */
    fun getVerificationCodeFragment(): KClass<NavigationFragment>

    fun checkProviderLoginState(brandId: String): Result<Unit>

    suspend fun getPlaceCarInfo(callContext: String, date: String): Result<ItemDetailInfo>

    suspend fun getCarStationVehicleInfo(androidContext: Context, callContext: String): Result<ItemDetailInfo>

    suspend fun getPlaceBikeInfo(): Result<ItemDetailInfo>

    suspend fun getPlaceKickScooterInfo(): Result<ItemDetailInfo>
}
