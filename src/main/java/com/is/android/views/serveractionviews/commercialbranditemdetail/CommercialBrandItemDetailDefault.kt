/*
 * Serves detail lookups for a car, a bike or a kick scooter at a place by calling one of three use
 * cases and wrapping the result or thrown exception in a Result. The ItemDetailContext given to
 * the constructor is shared by all three place lookups, which read placeItemId and id from it. The
 * other interface members throw IllegalStateException, so callers must send those requests
 * elsewhere. The two LiveData fields start with no value, and this class never writes to them.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase
import com.ncapdevi.fragnav.NavigationFragment
import kotlin.reflect.KClass

class CommercialBrandItemDetailDefault(
    override val context: ItemDetailContext,
    private val getCar: GetProximityCarStationCarDetailUseCase,
    private val getBike: GetProximityBikeStationBikeDetailUseCase,
    private val getKickScooter: GetProximityKickScooterStationKickScooterDetailUseCase
) : CommercialBrandItemDetailInterface {

    override val detailsInfo = MutableLiveData<List<ItemDetailInfo>>()

    override val currentDetailInfoPosition = MutableLiveData<Int>()

    override suspend fun getSearchCarsInfo(androidContext: Context, id: String, callContext: String, date: String): Result<List<ItemDetailInfo>> {
        // Each unsupported request throws rather than returning Result.Error, so the caller gets
        // an exception and not a value.
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override suspend fun getSearchTaxisInfo(androidContext: Context): Result<List<ItemDetailInfo>> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override suspend fun getBookingInfo(androidContext: Context): Result<ItemDetailInfo> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override fun getUnlockCodeInfo(): Result<ItemDetailInfo> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override fun getLockCodeInfo(): Result<ItemDetailInfo> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override fun getReturnCodeInfo(): Result<ItemDetailInfo> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override suspend fun getAuthCodeInfo(): Result<ItemDetailInfo> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override fun getVerificationCodeFragment(): KClass<NavigationFragment> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override fun checkProviderLoginState(brandId: String): Result<Unit> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override suspend fun getPlaceCarInfo(callContext: String, date: String): Result<ItemDetailInfo> {
        // Precondition: context must be ItemDetailContext.Place. The cast is outside the try, so
        // any other context throws ClassCastException to the caller instead of becoming
        // Result.Error. callContext and date are not used.
        val placeContext = context as ItemDetailContext.Place
        return try {
            // The use case takes placeItemId first and the place id second; swapping them would
            // query the wrong item. Any Exception it throws is returned as Result.Error holding
            // that exception.
            val carDetail = getCar(placeContext.placeItemId, placeContext.id)
            Result.Success(carDetail)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getCarStationVehicleInfo(androidContext: Context, callContext: String): Result<ItemDetailInfo> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }

    override suspend fun getPlaceBikeInfo(): Result<ItemDetailInfo> {
        // Same pattern as the car lookup: the cast is outside the try, then the bike use case is
        // called with placeItemId and id.
        val placeContext = context as ItemDetailContext.Place
        return try {
            val bikeDetail = getBike(placeContext.placeItemId, placeContext.id)
            Result.Success(bikeDetail)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getPlaceKickScooterInfo(): Result<ItemDetailInfo> {
        // The cast happens before the try here too, so a wrong context type is not turned into
        // Result.Error.
        val placeContext = context as ItemDetailContext.Place
        return try {
            val kickScooterDetail = getKickScooter(placeContext.placeItemId, placeContext.id)
            Result.Success(kickScooterDetail)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
