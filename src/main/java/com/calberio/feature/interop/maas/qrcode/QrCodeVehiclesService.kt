/*
 * Describes the HTTP call that lists the vehicles behind a QR code, and the JSON shapes that Gson
 * reads its answer into. MaasQrCodeRepository calls it and converts the answer.
 */
package com.calberio.feature.interop.maas.qrcode

import com.calberio.webservice.actions.data.ActionResponse
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The MaaS web service that tells the vehicles behind a scanned QR code (InstantCore v3). */
interface QrCodeVehiclesService {

    /**
     * The path is relative to the base URL: network 12 and code ABC give GET
     * networks/12/qrCodes/ABC/vehicles. Wrapping the answer in Response hands non-2xx answers back
     * instead of throwing.
     */
    @GET("networks/{networkId}/qrCodes/{code}/vehicles")
    suspend fun getVehiclesAsync(
        @Path("networkId") networkId: Int,
        @Path("code") code: String,
    ): Response<QrCodeVehiclesResponse>
}

data class QrCodeVehiclesResponse(@SerializedName("vehicles") val vehicles: List<QrCodeVehicleResponse> = emptyList())

data class QrCodeVehicleResponse(
    @SerializedName("id") val id: String,
    @SerializedName("brandId") val brandId: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
)
