/*
 * Implements `MaasRepository` for builds without the mobility feature, so that no operation takes
 * effect. Each method returning `Result` gives back a `Result.Error` that wraps a
 * `NotImplementedError` with the same message. `getTaxiAction` and `refreshProviders` throw that
 * error instead, because their return types have no error case. The six `Unit` methods for taxi
 * booking, payment handling, navigation, verification and invoices have empty bodies. Any caller
 * waiting on their callbacks or loader therefore sees no change.
 */
package com.calberio.core.feature.maas

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.journey.TaxiSearchRequest
import com.calberio.model.maas.data.QrCodeVehicle
import com.ncapdevi.fragnav.NavController

import java.util.Date

import kotlinx.coroutines.CoroutineScope

class MaasRepositoryDefault : MaasRepository {
    /**
     * The error is returned, not thrown, so callers branch on the `Result` and no exception
     * escapes the coroutine.
     */
    override suspend fun getVehiclesFromQrCode(qrCode: String): Result<List<QrCodeVehicle>> =
        Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun postReturnVehicleWithCode(
        usageKey: String,
        code: String,
        latLng: LatLng,
        brandId: String
    ): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun bookCar(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String
    ): Result<String> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun bookCarWithDates(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String,
        startDate: Date,
        endDate: Date
    ): Result<String> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun bookCarWithPaymentInfoAndEngine(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String,
        sopId: String,
        paymentMeansFallbackId: Int?,
        engineType: String,
        quoteId: String,
        startDate: Date,
        endDate: Date
    ): Result<String> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun cancelBooking(id: String, brandId: String): Result<Unit> =
        Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    /**
     * The return type is a bare `Action`, so this throws. `NotImplementedError` extends `Error`,
     * not `Exception`, so a `catch (e: Exception)` around the call will not stop it.
     */
    override fun getTaxiAction(request: TaxiSearchRequest): Action {
        throw NotImplementedError("This action is reserved to MaaS applications")
    }

    /**
     * The body is empty: neither `onSuccess` nor `onError` is ever invoked and `loader` is never
     * changed. A caller that shows a spinner until a callback fires would wait indefinitely.
     */
    override fun bookTaxiAction(
        action: Action.Maas.MaasUsageTaxiWebservice,
        coroutineScope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>?,
        onSuccess: () -> Unit,
        onError: (Result.Error) -> Unit,
        sourceOfPayment: String?
    ) {

    }

    /**
     * The override cannot redeclare the `loader = null` default. The interface's default still
     * applies when calling through either type.
     */
    override fun handlePaymentResponse(
        coroutineScope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>?,
        action: Action.Maas.MaasUsageTaxiWebservice,
        paymentResponse: Result<String>
    ) {
    }

    override fun handlePaymentResponse(
        coroutineScope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>?,
        action: Action.Maas.UsageWebservice,
        paymentResponse: Result<String>
    ) {
    }

    /**
     * Nothing happens, so the screen stays where it is.
     */
    override fun navigateToBooking(navController: NavController, bookingId: String, brandId: String) {
    }

    /**
     * As with `bookTaxiAction`, neither callback fires, so the verification step never completes.
     */
    override fun verifyBookTaxi(
        action: Action.Maas.MaasUsageTaxiWebservice,
        coroutineScope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>?,
        onSuccess: () -> Unit,
        onError: (Result.Error) -> Unit
    ) {

    }

    /**
     * No download starts and no error is reported.
     */
    override fun startInvoiceDownloader(context: Context, brandId: String, bookingId: String) {

    }

    override suspend fun postUnlockVehicle(
        id: String,
        brandId: String,
        position: LatLng,
        sopId: String,
        paymentMeansFallbackId: Int?
    ): Result<String> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun postLockVehicleWithCode(code: String, latLng: LatLng, brandId: String): Result<Unit> =
        Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun postUnlockVehicleWithCode(
        code: String, latLng: LatLng, brandId: String,
        sopId: String, paymentMeansFallbackId: Int?
    ): Result<String> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    /**
     * This is synchronous yet still returns an error instead of storing any login state.
     */
    override fun createLoginToProviderState(brandId: String): Result<Unit> =
        Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override fun clearProviderLoginState(): Result<Unit> =
        Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun deleteProvider(brandId: String): Result<Unit> =
        Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun createServiceAccount(brandId: String): Result<Unit> =
        Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    /**
     * Throwing inside a `suspend` function sends the error to the calling coroutine. If it is
     * uncaught, the scope's exception handling decides the outcome.
     */
    override suspend fun refreshProviders() {
        throw NotImplementedError("This action is reserved to MaaS applications")
    }
}
