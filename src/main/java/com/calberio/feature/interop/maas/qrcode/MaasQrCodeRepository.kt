/*
 * Supplies this app's MaaS repository and the web service it calls. getVehiclesFromQrCode asks the
 * service for the vehicles of a code on the current network, turns each answer into a
 * QrCodeVehicle with its actions, and wraps the outcome in a Result. Every other MaasRepository
 * member is delegated. maasQrCodeModule builds the Retrofit service once and registers the
 * repository as the MaasRepository. The repository's two get() calls resolve that service and an
 * AppNetworkManager from the Koin graph.
 */
package com.calberio.feature.interop.maas.qrcode

import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.feature.maas.MaasRepositoryDefault
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.maas.data.QrCodeVehicle
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.calberio.sdk.result.getAsResult
import com.calberio.webservice.actions.data.toPlaceTypeAction
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The [MaasRepository] of this app: the vehicles of a scanned QR code come from the MaaS web service
 * ([QrCodeVehiclesService]); the rest stays [MaasRepositoryDefault]'s (the MaaS screens' module is absent).
 */
class MaasQrCodeRepository(
    private val service: QrCodeVehiclesService,
    private val networkManager: AppNetworkManager,
) : MaasRepository by MaasRepositoryDefault() {

    override suspend fun getVehiclesFromQrCode(qrCode: String): Result<List<QrCodeVehicle>> = try {
        // Failures on the way end in the catch below as Result.Error: a failed request, a
        // conversion error, or an error Result that getOrThrow turns into an exception.
        val vehicles = service.getVehiclesAsync(networkManager.id, qrCode).getAsResult().getOrThrow().vehicles.map {
            // Each action list is converted with its own vehicle's id, brand id and name, so the
            // actions built from one vehicle carry that vehicle's identity.
            QrCodeVehicle(it.id, it.brandId, it.name, it.actions.toPlaceTypeAction(id = it.id, brandId = it.brandId, vehicleName = it.name))
        }
        // An answer with no vehicles becomes Result.Error(NoDataException), so a Success from this
        // method holds at least one vehicle.
        if (vehicles.isEmpty()) Result.Error(NoDataException()) else Result.Success(vehicles)
    } catch (e: Exception) {
        Result.Error(e)
    }
}

/**
 * Builds one Retrofit service on the V3 base URL with the shared OkHttpClient. With single, Koin
 * builds it on first request and hands the same instance to every caller.
 */
val maasQrCodeModule = module {
    single {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get<OkHttpClient>())
            .build()
            .create(QrCodeVehiclesService::class.java)
    }
    // Registered under the MaasRepository type, so anything that asks Koin for a MaasRepository
    // gets this class.
    single<MaasRepository> { MaasQrCodeRepository(get(), get()) }
}
