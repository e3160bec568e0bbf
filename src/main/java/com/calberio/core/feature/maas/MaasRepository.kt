/*
 * Defines the contract for mobility operations: vehicle lookup by QR code, car booking in several
 * variants, locking and unlocking vehicles, taxi booking and payment handling, invoices, and
 * provider accounts. Data operations are `suspend` and return a `Result`, so failures arrive as
 * values rather than exceptions. The taxi, payment and navigation methods return nothing. They
 * take a `CoroutineScope`, an Android `Context`, a `NavController` and an optional loader
 * `MutableLiveData<Boolean>`, and report through callbacks or navigation.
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

interface MaasRepository {
    suspend fun getVehiclesFromQrCode(
        qrCode: String
    ): Result<List<QrCodeVehicle>>

    suspend fun postReturnVehicleWithCode(
        usageKey: String,
        code: String,
        latLng: LatLng,
        brandId: String
    ): Result<Unit>

    /**
     * The three booking methods add parameters step by step: plain booking, then dates, then
     * payment source, fallback payment id, engine type and quote. Each returns `Result<String>`.
     */
    suspend fun bookCar(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String
    ): Result<String>

    suspend fun bookCarWithDates(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String,
        startDate: Date,
        endDate: Date
    ): Result<String>

    suspend fun bookCarWithPaymentInfoAndEngine(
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
    ): Result<String>

    suspend fun cancelBooking(
        id: String,
        brandId: String
    ): Result<Unit>

    /**
     * This is neither `suspend` nor wrapped in `Result`, so an implementation can only signal
     * failure by throwing.
     */
    fun getTaxiAction(request: TaxiSearchRequest): Action

    /**
     * Outcomes reach the caller only through `onSuccess` or `onError`; there is no return value.
     * `sourceOfPayment` is nullable, so callers may omit it.
     */
    fun bookTaxiAction(
        action: Action.Maas.MaasUsageTaxiWebservice,
        coroutineScope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>?,
        onSuccess: () -> Unit,
        onError: (Result.Error) -> Unit,
        sourceOfPayment: String?
    )

    /**
     * The two overloads differ only in the static type of `action`, so Kotlin picks one at compile
     * time. Both default `loader` to null so callers can leave it out.
     */
    fun handlePaymentResponse(
        coroutineScope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>? = null,
        action: Action.Maas.MaasUsageTaxiWebservice,
        paymentResponse: Result<String>
    )

    fun handlePaymentResponse(
        coroutineScope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>? = null,
        action: Action.Maas.UsageWebservice,
        paymentResponse: Result<String>
    )

    fun navigateToBooking(
        navController: NavController,
        bookingId: String,
        brandId: String
    )

    fun verifyBookTaxi(
        action: Action.Maas.MaasUsageTaxiWebservice,
        coroutineScope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>?,
        onSuccess: () -> Unit,
        onError: (Result.Error) -> Unit
    )

    fun startInvoiceDownloader(
        context: Context,
        brandId: String,
        bookingId: String
    )

    suspend fun postUnlockVehicle(
        id: String,
        brandId: String,
        position: LatLng,
        sopId: String,
        paymentMeansFallbackId: Int?
    ): Result<String>

    suspend fun postLockVehicleWithCode(
        code: String,
        latLng: LatLng,
        brandId: String
    ): Result<Unit>

    suspend fun postUnlockVehicleWithCode(
        code: String,
        latLng: LatLng,
        brandId: String,
        sopId: String,
        paymentMeansFallbackId: Int?
    ): Result<String>

    /**
     * Like `clearProviderLoginState`, this is synchronous, unlike `deleteProvider` and
     * `createServiceAccount`, which suspend.
     */
    fun createLoginToProviderState(brandId: String): Result<Unit>

    fun clearProviderLoginState(): Result<Unit>

    suspend fun deleteProvider(brandId: String): Result<Unit>

    suspend fun createServiceAccount(brandId: String): Result<Unit>

    /**
     * Its signature has no `Result`, so any failure can only propagate as an exception.
     */
    suspend fun refreshProviders()
}
